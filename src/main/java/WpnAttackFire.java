/**
 * Parameters of a fire attack (one per weapon fire mode): rate in shots per minute, damage at
 * short range falling to the minimum damage between m_fRangeMaxDamage and m_fRangeMinDamage,
 * accuracy and recoil, shots per fire (shotguns) and their spread. The *Net values are used in a
 * net game.
 */
public class WpnAttackFire extends WpnParam
{
	public int m_eDamageType = 1;
	public float m_fRate = 60.0f;
	public boolean m_bBurst = false;
	public float m_fDamage = 100.0f;
	public float m_fDamageNet = 100.0f;
	public float m_fMinDamage = 50.0f;
	public float m_fMinDamageNet = 50.0f;
	public float m_fPhysicsEffectRatio = 1.0f;
	public float m_fRange = 3000.0f;
	public float m_fRangeMaxDamage = 1000.0f;
	public float m_fRangeMinDamage = 2000.0f;
	public float m_fAccuracy = 1.0f;
	public float m_fAccuracyNet = 1.0f;
	public float m_fAccuracyRecoilChange = 0.0f;
	public float m_fAccuracyRecoilChangeNet = 0.0f;
	public float m_fVertRecoil = 0.0f;
	public float m_fMaxVertRecoil = 0.0f;
	public float m_fHorzRecoil = 0.0f;
	public float m_fMaxHorzRecoil = 0.0f;
	public float m_fSpeed = 60000.0f;
	public int m_iNoDelayMode = -1;
	public int m_iShots = 1;
	public int m_iShotsNet = 1;
	public float m_fSpread = 0.0f;
	public float m_fSpreadNet = 0.0f;

	protected WpnFXFire m_cFXFire = null;

	/** Seconds between two shots. */
	public float GetFireDelay()
	{
		return 60.0f / m_fRate;
	}

	/** Damage of one bullet at the distance: full up to m_fRangeMaxDamage, then linear down to the minimum. */
	public float GetDamage(float fDistance, boolean bNet)
	{
		float fMax = bNet ? m_fDamageNet : m_fDamage;
		float fMin = bNet ? m_fMinDamageNet : m_fMinDamage;
		if (fDistance > m_fRange)
			return 0.0f;
		if (fDistance <= m_fRangeMaxDamage)
			return fMax;
		if (fDistance >= m_fRangeMinDamage)
			return fMin;
		float f = (fDistance - m_fRangeMaxDamage) / (m_fRangeMinDamage - m_fRangeMaxDamage);
		return fMax + (fMin - fMax) * f;
	}

	public int GetShots(boolean bNet)
	{
		return bNet ? m_iShotsNet : m_iShots;
	}

	public float GetAccuracy(boolean bNet)
	{
		return bNet ? m_fAccuracyNet : m_fAccuracy;
	}

	public String GetFXHitClass()
	{
		return "WpnFXHit";
	}

	/** The muzzle FX of this attack, made by name from GetFXHitClass the first time (a plain WpnFXFire where that class is no fire FX). */
	public WpnFXFire GetFXFire()
	{
		if (m_cFXFire == null)
		{
			try {
				Object o = Class.forName(GetFXHitClass()).getDeclaredConstructor().newInstance();
				m_cFXFire = (o instanceof WpnFXFire) ? (WpnFXFire)o : new WpnFXFire();
			} catch (ReflectiveOperationException e) {
				CrashLogError("[WpnAttackFire] no FX class " + GetFXHitClass() + "\n");
			}
		}
		return m_cFXFire;
	}
}
