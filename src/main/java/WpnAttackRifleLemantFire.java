/**
 * Builds one rifle attack by filling its fire values in the constructor, and names its hit-effect
 * class. GetFXHitClass resolves WpnFXRifleLemantFire by name on the first call only and stores the
 * Class in this class's own static cachedClass. That field hides any same-named field in a parent
 * class, so every class that declares one keeps its own cache.
 */
public class WpnAttackRifleLemantFire extends WpnAttackRifleFire
{
        static Class cachedClass;

        WpnAttackRifleLemantFire() 
{
        m_fRate = 180.0f;
        m_bBurst = false;
        m_fDamage = 210.0f;
        m_fDamageNet = 210.0f;
        m_fMinDamage = 90.0f;
        m_fMinDamageNet = 70.0f;
        m_fPhysicsEffectRatio = 1.0f;
        m_fRange = 5000.0f;
        m_fRangeMaxDamage = 1000.0f;
        m_fRangeMinDamage = 4000.0f;
        m_fAccuracy = 2.5f;
        m_fAccuracyNet = 1.5f;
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
                            cls = Class.forName("WpnFXRifleLemantFire");
                    } catch (ClassNotFoundException ex) {
                            // Turns a missing effect class into an unchecked NoClassDefFoundError
                            // that keeps the lookup's message.
                            throw new NoClassDefFoundError(ex.getMessage());
                    }
                    cachedClass = cls;
            }
            return cls.getName();
    }
}
