/**
 * "/nick NewNick": the typer asks the server for a new nick.
 */
class CommandNick extends ConsoleCommandParams
{
	static final int _PARAM_NICK = 0;

	CommandNick()
	{
		m_sName = "nick";
		m_nMinParams = 1;
		m_nMaxParams = 1;
		m_bResultsExpected = false;
	}

	void InitPerform()
	{
		super.InitPerform();
		if (ErrorOccured()) return;
		if (!NetTools.IsStringValid(GetSParam(_PARAM_NICK)))
			SetErrorId(17);
	}

	void PostPerform()
	{
		m_cCallback.ConsoleCommandCallback_EventRequestChangeNick(GetHost(), GetSParam(_PARAM_NICK));
	}
}
