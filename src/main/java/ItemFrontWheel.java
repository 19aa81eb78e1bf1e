/**
 * Front wheel variant of ItemWheel: passes true to pick the front type and adds agility after the
 * wheel's durability and traction keys.
 */
class ItemFrontWheel extends ItemWheel
{
    static final long serialVersionUID = 0;

    public ItemFrontWheel()
    {
        super();
    }

    ItemFrontWheel( String sName_, float fPrice_ )
    {
        super( true, sName_, fPrice_ );
    }

    ItemFrontWheel( ParseKeyword oKey_ )
    {
        super( true, oKey_ );

        m_cShopParams.add( PMV_AGILITY   );
    }

    ItemFrontWheel( ItemFrontWheel i )
    {
        super( i );
    }
}
