/**
 * Scoped variant of the Winchester attack. Its constructor runs after the parent's, keeps the
 * parent's damage and range, and replaces rate, accuracy and recoil; net accuracy 6.0 is twice the
 * plain 3.0. GetFXHitClass resolves WpnFXRifleWinchesterScopeFire once into this class's own
 * static cachedClass.
 */
public class WpnAttackRifleWinchesterScopeFire extends WpnAttackRifleWinchesterFire
{
        static Class cachedClass;

        WpnAttackRifleWinchesterScopeFire() 
{
        m_fRate = 60.0f;
        m_fAccuracy = 3.0f;
        m_fAccuracyNet = 6.0f;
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
                            cls = Class.forName("WpnFXRifleWinchesterScopeFire");
                    } catch (ClassNotFoundException ex) {
                            throw new NoClassDefFoundError(ex.getMessage());
                    }
                    cachedClass = cls;
            }
            return cls.getName();
    }
}
