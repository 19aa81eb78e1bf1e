/**
 * An inventory slot that keeps no item itself: it holds an index into the owning PawnInventory's
 * m_aInvSlotsObjects array. getItem and setItem only act while that index is in range, and
 * otherwise give null or do nothing. An item can be inserted only if it fits the slot's type and
 * the slot is empty, and inserting also tags the item with the slot type. Saving writes pawn,
 * index, item, type and name into chunk 1659, and loading reads them back in that same order.
 */
public class InventorySlot implements ISaveGame 
{
	protected byte m_nType = -1;
	protected String m_sName = "";
	protected PawnInventory m_cPawn = null;
	/**
	 * -1 means unbound; item access does nothing until SetIndex gives a valid index.
	 */
	protected int m_nIndex = -1;
	
	
	InventorySlot()
	{

	}
	
	InventorySlot(PawnInventory pawn, byte nType, String sName)
	{
		m_cPawn = pawn;
		m_nIndex = -1; 
		m_nType = nType;
		m_sName = sName;
	}
	

	//=========================================================================================================================================
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[InventorySlot.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// Unknown chunk ids are ignored, but the chunk is still deleted.
		switch(cFC.GetID())
		{
			case 1659:
				// Pawn and index must be restored before setItem, or the loaded item would be
				// dropped.
				m_cPawn = (PawnInventory)cFC.LoadObjectRef();
				m_nIndex = cFC.LoadInt();
				setItem((InvObject)cFC.LoadObjectRef());
				m_nType = (byte) cFC.LoadInt();
				m_sName = cFC.LoadString();				
				break;
		}
		cFC.delete();
	}

	//=========================================================================================================================================
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[InventorySlot.SGSaveChunk]\n");
		FileChunk cFC = GameObject.NewChunk(1659, cFCParent);

		cFC.SaveObjectRef(m_cPawn);
		cFC.SaveInt(m_nIndex);
		cFC.SaveObjectRef(getItem());
		cFC.SaveInt(m_nType);
		cFC.SaveString(m_sName);
		cFC.delete();
	}

	//=========================================================================================================================================
	public void SGUpdate()
	{
	}
	
	public InvObject getItem()
	{
		// Bounds example: index 3 with an array of length 3 gives null.
		if (m_nIndex >= 0 && m_cPawn != null && m_cPawn.m_aInvSlotsObjects != null && m_cPawn.m_aInvSlotsObjects.length > m_nIndex)
			return m_cPawn.m_aInvSlotsObjects[m_nIndex];
		else
			return null;
	}
	
	public void setItem(InvObject item)
	{
		if (m_nIndex >= 0 && m_cPawn != null && m_cPawn.m_aInvSlotsObjects != null && m_cPawn.m_aInvSlotsObjects.length > m_nIndex)
			m_cPawn.m_aInvSlotsObjects[m_nIndex] = item;
		else
			return;
	}

	public byte getType()
	{
		return m_nType;
	}
	
	public String getName()
	{
		return m_sName;
	}

	public boolean isEmpty()
	{ 
		if (getItem() == null)
			return true;
		else 
			return false; 
	}
	
	public boolean CanInsertItem(InvObject invObj)
	{
		if (ItemFits(invObj) && isEmpty())
			return true;
		else 
			return false;
	}
	
	public boolean ItemFits(InvObject invObj)
	{
		return invObj.FitsInventorySlot(getType());
	}
	
	public boolean InsertItem(InvObject cItem)
	{
		if(cItem == null)
			return false;
		
		// An occupied slot or an item that does not fit returns false and leaves the item's slot
		// tag unchanged.
		if (CanInsertItem(cItem))
		{
			cItem.SetSlot(getType());
			setItem(cItem);
			return true;
		}
		else
			return false;
	}	
	
	public void SetIndex(int index)
	{
		m_nIndex = index;
	}
	
	public int GetIndex()
	{
		return m_nIndex;
	}
}
