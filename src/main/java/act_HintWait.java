/**
 * Level action: shows a hint (by id) and waits until it closes before the action chain goes on.
 */
public class act_HintWait extends Action
{
	public String sHintId = null;
	static String sHintIdInfo = "f:EDIT;e:EDIT;c:HINT;d:Id of the hint to show;";

	protected boolean m_bWaiting = false;

	public void InvokeAction()
	{
		if (GameMode.cSingleton == null)
			return;
		m_bWaiting = true;
		GameMode.cSingleton.EnableHint(sHintId, this);
	}

	public boolean IsWaiting() { return m_bWaiting; }

	public void OnHintFinished()
	{
		m_bWaiting = false;
	}
}
