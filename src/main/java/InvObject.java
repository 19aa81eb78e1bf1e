/**
 * An inventory item lying on a level or held by a pawn (cOwner): its name and description, the
 * inventory index and type, and the slot it is in.
 */
public class InvObject extends LawmanASP
{
	public String sName = null;
	public String sInfo = null;
	public int m_nInvIndex = -1;
	public int m_nInvType = 0;
	public String m_sUsedStateSound = null;
	public PawnInventory cOwner = null;
	protected byte m_nSlot = -1;

	public boolean FitsInventorySlot(byte nSlotType) { return true; }
	public void SetSlot(byte nSlot) { m_nSlot = nSlot; }
	public byte GetSlot() { return m_nSlot; }
}
