/**
 * A thrown dynamite stick (in a net game kept in the NetObjectManager pool, acquired while in
 * use): it lands _THROW_RANGE ahead of the thrower and, when its fuse has burnt, blasts the beings
 * around it with the explosion attack of its logic.
 */
public class WeaponDynamiteStick extends Weapon
{
	static final float _THROW_RANGE = 800.0f;

	protected GameObject m_cThrower = null;
	protected WpnAttackDynamiteExplode m_cExplode = null;

	static final Vector sm_vrDir = new Vector();

	/** Thrown by cThrower along its look: the fuse burns the logic's explode time. */
	public void Throw(Being cThrower, WpnLogicExplosive cLogic)
	{
		m_cThrower = cThrower;
		m_cLogic = cLogic;
		try {
			m_cExplode = (WpnAttackDynamiteExplode)Class.forName(cLogic.GetAttackExplodeClass()).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			m_cExplode = new WpnAttackDynamiteExplode();
		}
		Vector vPos = new Vector();
		cThrower.GetBeingLookFromPoint(vPos);
		cThrower.GetBeingLookDir(sm_vrDir);
		sm_vrDir.Mul(_THROW_RANGE);
		vPos.Add(sm_vrDir);
		SetPosition(vPos);
		CallMethodIn("Explode", cLogic.m_fExplodeTime);
	}

	/** The blast: damage by distance to each living being of the thrower's level within range. */
	void Explode()
	{
		if (m_cThrower instanceof Being && ((Being)m_cThrower).m_Module != null)
		{
			Vector vPos = GetPositionVectorVolatile();
			for (Being cBeing : new java.util.ArrayList<Being>(((Being)m_cThrower).m_Module.GetBeings()))
			{
				if (cBeing.IsDead())
					continue;
				float fDamage = m_cExplode.GetDamage(cBeing.GetPositionVectorVolatile().Distance(vPos));
				if (fDamage <= 0.0f)
					continue;
				sm_vrDir.Set(cBeing.GetPositionVectorVolatile());
				sm_vrDir.Sub(vPos);
				if (!sm_vrDir.IsZero())
					sm_vrDir.Normalize();
				cBeing.TakeDamage(fDamage, 1.0f, m_cThrower, vPos, sm_vrDir, -1, 3);
			}
		}
		delete();
	}
}
