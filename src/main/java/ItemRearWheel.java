/**
 * Rear wheel variant of ItemWheel: passes false to pick the rear type and shows only the base
 * wheel's durability and traction keys.
 */
class ItemRearWheel extends ItemWheel
{
    static final long serialVersionUID = 0;

    public ItemRearWheel()
    {
        super();
    }

    ItemRearWheel( String sName_, float fPrice_ )
    {
        super( false, sName_, fPrice_ );
    }

    ItemRearWheel( ParseKeyword oKey_ )
    {
        super( false, oKey_ );
    }

    ItemRearWheel( ItemRearWheel i )
    {
        super( i );
    }
}
