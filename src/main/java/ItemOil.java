/**
 * Oil part of type 5 whose shop lists durability and defect risk. Its one extra field is carried
 * over by the copy constructor.
 */
class ItemOil extends Item
{
    float m_fDurbality;

    public ItemOil()
    {
        super();
    }

    ItemOil( String sName_, float fPrice_ )
    {
        super( 5, sName_, fPrice_ );
    }

    ItemOil( ParseKeyword oKey_ )
    {
        super( 5, oKey_ );

        m_cShopParams.add( PMV_DURBALITY );
        m_cShopParams.add( PMV_DEFECT_RISK );
    }

    ItemOil( ItemOil i )
    {
        super( i );

        m_fDurbality = i.m_fDurbality;
    }

    Item Clone()
    {
        return new ItemOil( this );
    }
}
