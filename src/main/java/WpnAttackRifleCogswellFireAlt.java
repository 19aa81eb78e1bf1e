/**
 * Burst variant: the parent constructor runs first, so accuracy 3.5 becomes about 4.2 and net 3.0
 * about 3.6.
 */
public class WpnAttackRifleCogswellFireAlt extends WpnAttackRifleCogswellFire 
{
        WpnAttackRifleCogswellFireAlt() 
{
        m_fRate = 400.0f;
        m_bBurst = true;
        m_fAccuracy *= 1.2f;
        m_fAccuracyNet *= 1.2f;
        m_fAccuracyRecoilChange = 2.0f;
        m_fAccuracyRecoilChangeNet = 2.0f;
    }
}
