/**
 * A pawn that holds an inventory: the objects in its slots (InventorySlot indexes them).
 */
public class PawnInventory extends Pawn
{
	public InvObject[] m_aInvSlotsObjects = new InvObject[16];
	protected java.util.ArrayList<String> m_aTextMessages = new java.util.ArrayList<String>();

	/** A short message to the pawn's player (shown on the HUD console). */
	public void TextMessage(String sText)
	{
		m_aTextMessages.add(sText);
	}

	public void RemoveInvObject(InvObject cItem)
	{
		for (int i = 0; i < m_aInvSlotsObjects.length; i++)
			if (m_aInvSlotsObjects[i] == cItem)
				m_aInvSlotsObjects[i] = null;
		if (cItem.cOwner == this)
			cItem.cOwner = null;
	}
}
