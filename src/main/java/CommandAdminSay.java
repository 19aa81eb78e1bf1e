/**
 * "/say text" (admins): the text is shown to everyone as a message from the server.
 */
class CommandAdminSay extends ConsoleCommandParams
{
	CommandAdminSay()
	{
		m_sName = "say";
		m_nRequiredAdminRights = 0;
		m_nMinParams = 1;
		m_nMaxParams = 1;
		m_bResultsToAll = true;
	}

	void Perform()
	{
		SetResults(GetParamsToEnd(0));
	}
}
