/**
 * Frame part of type 1. Its shop lists durability, weight and acceleration, in that order.
 */
class ItemFrame extends Item
{
    static final long serialVersionUID = 0;

    float m_fAccel;
    float m_fDurbality;
    float m_fWeight;

    float m_fAccelTun;
    float m_fDurbalityTun;
    float m_fWeightTun;

    public ItemFrame()
    {
        super();
    }

    ItemFrame( String sName_, float fPrice_ )
    {
        super( 1, sName_, fPrice_ );
    }

    ItemFrame( ParseKeyword oKey_ )
    {
        super( 1, oKey_ );

        m_cShopParams.add( PMV_DURBALITY );
        m_cShopParams.add( PMV_WEIGHT    );
        m_cShopParams.add( PMV_ACCELERATION    );
    }

    /**
     * Copies the base and tuned stat fields after the base class copy, and Clone uses this
     * constructor.
     */
    ItemFrame( ItemFrame i )
    {
        super( i );

        m_fAccel     = i.m_fAccel;
        m_fDurbality = i.m_fDurbality;
        m_fWeight    = i.m_fWeight;

        m_fAccelTun     = i.m_fAccelTun;
        m_fDurbalityTun = i.m_fDurbalityTun;
        m_fWeightTun    = i.m_fWeightTun;
    }

    Item Clone()
    {
        return new ItemFrame( this );
    }
}
