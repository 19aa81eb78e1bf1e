/**
 * Builds a rifle attack whose constructor sets range 12000 and accuracy 0.6, against 5000 and 2.5
 * for the Lemant attack, with the same damage values. GetFXHitClass loads WpnFXRifleWinchesterFire
 * by name once, caches the Class in the static cachedClass, and afterwards returns the cached
 * class's name.
 */
public class WpnAttackRifleWinchesterFire extends WpnAttackRifleFire
{
        static Class cachedClass;

        WpnAttackRifleWinchesterFire() 
{
        m_fRate = 105.0f;
        m_bBurst = false;
        m_fDamage = 210.0f;
        m_fDamageNet = 210.0f;
        m_fMinDamage = 90.0f;
        m_fMinDamageNet = 70.0f;
        m_fPhysicsEffectRatio = 1.0f;
        m_fRange = 12000.0f;
        m_fRangeMaxDamage = 1000.0f;
        m_fRangeMinDamage = 6000.0f;
        m_fAccuracy = 0.6f;
        m_fAccuracyNet = 0.6f;
        m_fAccuracyRecoilChange = 5.0f;
        m_fAccuracyRecoilChangeNet = 5.0f;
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
                            cls = Class.forName("WpnFXRifleWinchesterFire");
                    } catch (ClassNotFoundException ex) {
                            // A failed lookup leaves cachedClass null, so the next call tries the
                            // lookup again.
                            throw new NoClassDefFoundError(ex.getMessage());
                    }
                    cachedClass = cls;
            }
            return cls.getName();
    }
}
