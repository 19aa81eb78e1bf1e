/**
 * "/nextmap" (admins): the server goes on to the next stadium.
 */
class CommandMapNext extends ConsoleCommandParams
{
	CommandMapNext()
	{
		m_sName = "nextmap";
		m_nRequiredAdminRights = 0;
		m_bResultsToAll = true;
	}

	void InitPerform()
	{
		super.InitPerform();
		if (ErrorOccured()) return;
		if (m_cCallback.ConsoleCommandCallback_IsGameOver())
			SetErrorId(18);
	}

	void Perform()
	{
		SetResults("Next stadium");
	}

	void PostPerform()
	{
		m_cCallback.ConsoleCommandCallback_EventRequestMapNext();
	}
}
