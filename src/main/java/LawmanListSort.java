/**
 * One column of the (unused) LawmanServerList: a list box whose rows carry an id, sorted together
 * with the other columns in aListToSort; nDataType 1 sorts the texts as numbers.
 */
public class LawmanListSort extends UIListBox
{
	java.util.Vector aListToSort = new java.util.Vector();
	int nDataType = 0;

	/** A row: its text and id. */
	static class Item extends UIMenuButton
	{
		int nID;
		String sText;
	}

	UIMenuButton CreateButton()
	{
		return new Item();
	}

	Item GetItem(int n)
	{
		return (Item)super.GetItem(n);
	}

	void AddString(String sText, int nID)
	{
		int n = AddItem(sText, Integer.valueOf(nID));
		GetItem(n).nID = nID;
		GetItem(n).sText = sText;
	}

	void ChangeString(String sText, int nIndex)
	{
		Item c = GetItem(nIndex);
		if (c == null) return;
		c.sText = sText;
		c.SetText(sText);
	}

	int FindItemFromID(int nID)
	{
		for (int i = 0; i < nItemCount; i++) if (GetItem(i).nID == nID) return i;
		return -1;
	}

	String GetStringItmeID(int nID)
	{
		int n = FindItemFromID(nID);
		return n < 0 ? null : GetItem(n).sText;
	}

	boolean IsInList(UIWindow cButton)
	{
		return vItems.contains(cButton);
	}

	void ShowScroll(boolean bShow)
	{
		m_bShowScroll = bShow;
	}
}
