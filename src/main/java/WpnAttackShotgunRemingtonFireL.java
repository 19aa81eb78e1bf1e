/**
 * Builds a shotgun attack of 8 shots per fire, with separate plain and net values for shot count,
 * damage, spread and accuracy. GetFXHitClass looks up WpnFXShotgunRemingtonFireL by name on the
 * first call, caches the Class statically, and returns its name from then on.
 */
public class WpnAttackShotgunRemingtonFireL extends WpnAttackShotgunFire
{
        static Class cachedClass;

        WpnAttackShotgunRemingtonFireL() 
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
        m_fRange = 10000.0f;
        m_fRangeMaxDamage = 1000.0f;
        m_fRangeMinDamage = 4000.0f;
        // Net values differ from the plain ones. Spread is 4.5 against 3.0 and accuracy 3.0
        // against 1.0. Damage per shot is also higher net: 60 against 40, and min damage 30
        // against 20.
        m_fSpread = 3.0f;
        m_fSpreadNet = 4.5f;
        m_fAccuracy = 1.0f;
        m_fAccuracyNet = 3.0f;
        m_fAccuracyRecoilChange = 5.0f;
        m_fAccuracyRecoilChangeNet = 5.0f;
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
                        cls = Class.forName("WpnFXShotgunRemingtonFireL");
                } catch (ClassNotFoundException ex) {
                        // An absent effect class becomes an unchecked NoClassDefFoundError
                        // carrying the lookup's message.
                        throw new NoClassDefFoundError(ex.getMessage());
                }
                    cachedClass = cls;
            }
            return cls.getName();
    }
}
