/**
 * One row of the shop's transaction list, kept so GPShop can undo it: type 0 a bought item,
 * 1 a sold item, 2 a tuned part, with the signed cash change it made. A sale also keeps the sold
 * part in m_PartTuned, so undoing it gives that part back with its condition and tuning.
 */
public class ShopTransaction
{
	int		m_iType;
	Item	m_ItemBought;
	Item	m_ItemSold;
	Part	m_PartTuned;
	float	m_fCashChange;

	ShopTransaction( int iType, Item oBought, Item oSold, Part oTuned, int iCashChange )
	{
		m_iType = iType;
		m_ItemBought = oBought;
		m_ItemSold = oSold;
		m_PartTuned = oTuned;
		m_fCashChange = iCashChange;
	}
}
