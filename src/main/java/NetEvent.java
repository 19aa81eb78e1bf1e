/**
 * Net event screen loaded from its script file; it ignores UI commands and uses the base behavior.
 */
public class NetEvent extends GUI
{
	NetEvent()
	{
		super();
		m_sFileName = "data\\menu\\scr\\GUI_NetEvent.scr";
	}

	public void OnInit()
	{
		super.OnInit();
	}

	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
	}

	public void Show()
	{
		super.Show();
	}
};
