/**
 * The connection-problems sign of the HUD: shown while the status is not 0.
 */
public class HUDNetConnectionProblems extends HUDComponent
{
	protected int m_nStatus = 0;

	public void SetStatus(int nStatus)
	{
		m_nStatus = nStatus;
		if (nStatus != 0)
			Show();
		else
			Hide();
	}
}
