/**
 * A human with an inventory of items in slots (weapons, ammo, first aid); in a net game its
 * starting inventory comes from the player's class.
 */
public class InventoryBeing extends HumanBeing
{
	protected int m_nFirstAids = 0;

	/** Gives a net player the starting inventory: empty slots and one first aid. */
	public void NetGameInitInventory()
	{
		for (int i = 0; i < m_aInvSlotsObjects.length; i++)
			m_aInvSlotsObjects[i] = null;
		m_nFirstAids = 1;
	}

	/** Puts the item into the first free slot it fits; false when none. */
	public boolean AddToInventory(InvObject cItem)
	{
		for (byte i = 0; i < m_aInvSlotsObjects.length; i++)
			if (m_aInvSlotsObjects[i] == null && cItem.FitsInventorySlot(i))
			{
				m_aInvSlotsObjects[i] = cItem;
				cItem.cOwner = this;
				cItem.SetSlot(i);
				return true;
			}
		return false;
	}
}
