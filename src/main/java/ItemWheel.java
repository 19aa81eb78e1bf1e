/**
 * Wheel part shared by the front and rear subclasses. The flag picks the type, and the shop lists
 * durability and traction. The base and tuned durability, traction and traction-rate fields are
 * copied by the copy constructor, which Clone uses.
 */
class ItemWheel extends Item
{
    static final long serialVersionUID = 0;

    float m_fDurbality;
    float m_fTraction;
    float m_fTractionRate;

      float m_fDurbalityTun;
      float m_fTractionTun;
      float m_fTractionRateTun;

    public ItemWheel()
    {
        super();
    }

    // item type 2 is the front wheel, 3 the rear wheel
    ItemWheel( boolean bFront_, String sName_, float fPrice_ )
    {
        super( bFront_ ? 2 : 3, sName_, fPrice_ );
    }

    ItemWheel( boolean bFront_, ParseKeyword oKey_ )
    {
        super( bFront_ ? 2 : 3, oKey_ );

        // These two keys come first, and a subclass constructor can append more after them.
        m_cShopParams.add( PMV_DURBALITY );
        m_cShopParams.add( PMV_TRACTION  );
    }

    Item Clone()
    {
        return new ItemWheel( this );
    }

    ItemWheel( ItemWheel i )
    {
        super( i );

        m_fDurbality      = i.m_fDurbality;
        m_fTraction       = i.m_fTraction;
        m_fTractionRate   = i.m_fTractionRate;
        m_fDurbalityTun   = i.m_fDurbalityTun;
        m_fTractionTun    = i.m_fTractionTun;
        m_fTractionRateTun= i.m_fTractionRateTun;
    }
}
