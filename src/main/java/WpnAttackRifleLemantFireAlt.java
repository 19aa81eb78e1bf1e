public class WpnAttackRifleLemantFireAlt extends WpnAttackRifleLemantFire 
{
        WpnAttackRifleLemantFireAlt()
{
        m_fRate = 400.0f;
        m_bBurst = true;
        // The parent's values are already set, so 2.5 becomes 3.0 and 1.5 becomes 1.8.
        m_fAccuracy *= 1.2f; //not as accurate when you do this
        m_fAccuracyNet *= 1.2f;
        m_fAccuracyRecoilChange = 1.5f;
        m_fAccuracyRecoilChangeNet = 1.5f;
}

}
