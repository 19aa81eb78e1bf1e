/**
 * Rack part of type 6. Its shop lists durability, power, speed and defect risk, with values from
 * the inherited parameter map.
 */
class ItemRack extends Item
{
    float m_fAccel;
    float m_fDurbality;
    float m_fPower;
    float m_fSpeed;

      float m_fAccelTun;
      float m_fDurbalityTun;
      float m_fPowerTun;
      float m_fSpeedTun;

    public ItemRack()
    {
        super();
    }

    ItemRack( String sName_, float fPrice_ )
    {
        super( 6, sName_, fPrice_ );
    }

    ItemRack( ParseKeyword oKey_ )
    {
        super( 6, oKey_ );

        m_cShopParams.add( PMV_DURBALITY );
        m_cShopParams.add( PMV_POWER     );
        m_cShopParams.add( PMV_SPEED     );
        m_cShopParams.add( PMV_DEFECT_RISK );
    }

    /**
     * Copies the base and tuned stat fields after the base class copy, and Clone returns such a
     * copy.
     */
    ItemRack( ItemRack i )
    {
        super( i );

        m_fAccel     = i.m_fAccel;
        m_fDurbality = i.m_fDurbality;
        m_fPower     = i.m_fPower;
        m_fSpeed     = i.m_fSpeed;

        m_fAccelTun     = i.m_fAccelTun;
        m_fDurbalityTun = i.m_fDurbalityTun;
        m_fPowerTun     = i.m_fPowerTun;
        m_fSpeedTun     = i.m_fSpeedTun;
    }

    Item Clone()
    {
        return new ItemRack( this );
    }
}
