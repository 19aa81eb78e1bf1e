/**
 * Builds one rifle attack by filling its fire values in the constructor, and names the class used
 * for its hit effect. GetFXHitClass looks up WpnFXRifleCogswellFire by name on the first call,
 * keeps the Class in the static cachedClass, and returns that class's name on every call without
 * looking it up again.
 */
public class WpnAttackRifleCogswellFire extends WpnAttackRifleFire
{
	static Class cachedClass;

	WpnAttackRifleCogswellFire() 
	{
        m_fRate = 180.0f;
        m_bBurst = false;
        m_fDamage = 120.0f;
        m_fDamageNet = 125.0f;
        m_fMinDamage = 70.0f;
        m_fMinDamageNet = 40.0f;
		m_fPhysicsEffectRatio = 1.0f;
        m_fRange = 3000.0f;
        m_fRangeMaxDamage = 1000.0f;
        m_fRangeMinDamage = 2000.0f;
        m_fAccuracy = 3.5f;
        m_fAccuracyNet = 3.0f;
        m_fAccuracyRecoilChange = 2.0f;
        m_fAccuracyRecoilChangeNet = 2.0f;
        m_fVertRecoil = 4.0f;
        m_fMaxVertRecoil = 4.0f;
        m_fHorzRecoil = 1.0f;
        m_fMaxHorzRecoil = 1.0f;
    }

	
    public String GetFXHitClass()    
    {
            Class cls = cachedClass;
            if (cls == null) {
                    try {
                            cls = Class.forName("WpnFXRifleCogswellFire");
                    } catch (ClassNotFoundException ex) {
                            // A missing effect class is raised as an Error rather than a checked
                            // exception, so callers of GetFXHitClass need no try block.
                            throw new NoClassDefFoundError(ex.getMessage());
                    }
                    cachedClass = cls;
            }
            return cls.getName();
    }
}
