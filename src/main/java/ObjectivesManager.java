import java.util.ArrayList;

/**
 * The objectives of a level, numbered automatically in the order they are added; the active one
 * is shown by the HUD objective panel.
 */
public class ObjectivesManager extends GameObject
{
	static int sm_nAutoNumber = 0;

	protected ArrayList<String> m_aObjectives = new ArrayList<String>();
	protected ArrayList<Boolean> m_aDone = new ArrayList<Boolean>();

	static void ResetAutoNumber()
	{
		sm_nAutoNumber = 0;
	}

	/** Adds an objective and returns its number (1, 2, ...). */
	public int AddObjective(String sText)
	{
		m_aObjectives.add(sText);
		m_aDone.add(false);
		return ++sm_nAutoNumber;
	}

	public void SetDone(int nNumber)
	{
		m_aDone.set(nNumber - 1, true);
	}

	/** The first objective not done yet, or null. */
	public String GetActiveObjective()
	{
		for (int i = 0; i < m_aObjectives.size(); i++)
			if (!m_aDone.get(i))
				return m_aObjectives.get(i);
		return null;
	}
}
