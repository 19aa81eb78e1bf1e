/**
 * The chat input line of the HUD; nMode is the chat mode (all or team).
 */
public class HUDNetChatEdit extends HUDComponent
{
	protected int m_nMode = 0;

	public void Show(int nMode)
	{
		m_nMode = nMode;
		Show();
	}

	public int GetMode() { return m_nMode; }
}
