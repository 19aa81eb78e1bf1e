/**
 * Extends the unscoped Winchester attack directly, so it starts from that constructor's values. It
 * then zeroes all accuracy and recoil and sets speed, rate and a 30000 range. GetFXHitClass
 * reports the same effect class name as WpnAttackRifleWinchesterScopeFire, cached in this class's
 * own static field.
 */
public class WpnAttackRifleWinchesterScopeFireAlt extends WpnAttackRifleWinchesterFire 
{
        static Class cachedClass;

        WpnAttackRifleWinchesterScopeFireAlt() 
{
        m_fSpeed = 150000.0f;
        m_fRate = 40.0f;
        // Reads damage after the Winchester constructor has set it. Min and max damage are then
        // both 210, and the net pair both 210 as well.
        m_fMinDamage = m_fDamage;
        m_fMinDamageNet = m_fDamageNet;
        m_fRange = 30000.0f;
        m_fRangeMaxDamage = 1000.0f;
        m_fRangeMinDamage = 10000.0f;
        m_fAccuracy = 0.0f;
        m_fAccuracyNet = 0.0f;
        m_fAccuracyRecoilChange = 0.0f;
        m_fAccuracyRecoilChangeNet = 0.0f;
        m_fVertRecoil = 0.0f;
        m_fMaxVertRecoil = 0.0f;
        m_fHorzRecoil = 0.0f;
        m_fMaxHorzRecoil = 0.0f;
}

	
        public String GetFXHitClass()
        {
                Class cls = cachedClass;
                if (cls == null) {
                        try {
                                cls = Class.forName("WpnFXRifleWinchesterScopeFire");
                        } catch (ClassNotFoundException ex) {
                                throw new NoClassDefFoundError(ex.getMessage());
                        }
                        cachedClass = cls;
                }
                return cls.getName();
        }
}
