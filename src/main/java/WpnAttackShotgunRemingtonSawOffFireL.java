/**
 * Builds a shorter-range shotgun attack. Shot count, damage and recoil match the
 * WpnAttackShotgunRemingtonFireL values. Range drops to 4000 and spread and accuracy widen.
 * GetFXHitClass resolves WpnFXShotgunRemingtonSawOffFireL once, keeps it in this class's static
 * cachedClass, and returns its name.
 */
public class WpnAttackShotgunRemingtonSawOffFireL extends WpnAttackShotgunFire
{

        static Class cachedClass;

        WpnAttackShotgunRemingtonSawOffFireL() 
{
        m_iNoDelayMode = 4;
        m_fRate = 105.0f;
        m_bBurst = false;
        m_iShots = 8;
        m_iShotsNet = 8;
        m_fDamage = 40.0f;
        m_fDamageNet = 60.0f;
        m_fMinDamage = 20.0f;
        m_fMinDamageNet = 30.0f;
        m_fPhysicsEffectRatio = 1.0f;
        m_fRange = 4000.0f;
        m_fRangeMaxDamage = 1000.0f;
        m_fRangeMinDamage = 2500.0f;
        // Net spread 15 is two and a half times the plain 6. Net accuracy 10 is five times the
        // plain 2.
        m_fSpread = 6.0f;
        m_fSpreadNet = 15.0f;
        m_fAccuracy = 2.0f;
        m_fAccuracyNet = 10.0f;
        m_fAccuracyRecoilChange = 7.5f;
        m_fAccuracyRecoilChangeNet = 7.5f;
        m_fVertRecoil = 8.0f;
        m_fMaxVertRecoil = 8.0f;
        m_fHorzRecoil = 2.0f;
        m_fMaxHorzRecoil = 2.0f;
}

        
    public String GetFXHitClass()    
    {
            Class cls = cachedClass;
            if (cls == null) {
                    try {
                            cls = Class.forName("WpnFXShotgunRemingtonSawOffFireL");
                    } catch (ClassNotFoundException ex) {
                            throw new NoClassDefFoundError(ex.getMessage());
                    }
                    cachedClass = cls;
            }
            return cls.getName();
    }
}
