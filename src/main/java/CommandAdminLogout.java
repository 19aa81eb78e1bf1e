/**
 * "/logout": the typer gives up the admin rights.
 */
class CommandAdminLogout extends ConsoleCommandParams
{
	CommandAdminLogout()
	{
		m_sName = "logout";
	}

	void Perform()
	{
		if (m_cCallback.ConsoleCommandCallback_AdminLogout(GetHost()) != 0)
		{
			SetErrorId(15);
			return;
		}
		SetResults("Logged out");
	}
}
