/**
 * Part of type 4 whose shop lists durability, boost multiplier and good-RPM gate, with values read
 * from the inherited map.
 */
class ItemClutch extends Item
{
    float m_fBoostMul;
    float m_fGoodRPMGate;
    float m_fDurbality;

    public ItemClutch()
    {
        super();
    }

    ItemClutch( String sName_, float fPrice_ )
    {
        super( 4, sName_, fPrice_ );
    }

    ItemClutch( ParseKeyword oKey_ )
    {
        super( 4, oKey_ );

        m_cShopParams.add( PMV_DURBALITY      );
        m_cShopParams.add( PMV_BOOST_MUL      );
        m_cShopParams.add( PMV_GOOD_RPM_GATE  );
    }

    /**
     * Copies the three stat fields after the base copy.
     */
    ItemClutch( ItemClutch i )
    {
        super( i );

        m_fDurbality   = i.m_fDurbality;
        m_fBoostMul    = i.m_fBoostMul;
        m_fGoodRPMGate = i.m_fGoodRPMGate;
    }

    Item Clone()
    {
        return new ItemClutch( this );
    }
}
