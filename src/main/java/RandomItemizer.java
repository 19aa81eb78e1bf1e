import java.util.ArrayList;

/**
 * Draws the item class for a locker shelf: items are added with a probability weight; once
 * locked the table is fixed and DrawItemName picks by weight (null when the table is empty).
 */
public class RandomItemizer
{
	protected ArrayList<String> m_aNames = new ArrayList<String>();
	protected ArrayList<Integer> m_aWeights = new ArrayList<Integer>();
	protected boolean m_bLocked = false;
	protected int m_nTotal = 0;

	public void AddItem(String sName, int nProbability)
	{
		if (m_bLocked || nProbability <= 0)
			return;
		m_aNames.add(sName);
		m_aWeights.add(nProbability);
		m_nTotal += nProbability;
	}

	public void Lock() { m_bLocked = true; }
	public void Unlock() { m_bLocked = false; }

	public String DrawItemName()
	{
		if (m_nTotal <= 0)
			return null;
		int n = GameObject.RandomInt(m_nTotal);
		for (int i = 0; i < m_aNames.size(); i++)
		{
			n -= m_aWeights.get(i);
			if (n < 0)
				return m_aNames.get(i);
		}
		return null;
	}
}
