/**
 * "/login name password": the typer gets the admin rights of that account.
 */
class CommandAdminLogin extends ConsoleCommandParams
{
	static final int _PARAM_NAME     = 0;
	static final int _PARAM_PASSWORD = 1;

	CommandAdminLogin()
	{
		m_sName = "login";
		m_nMinParams = 2;
		m_nMaxParams = 2;
	}

	void Perform()
	{
		int nResult = m_cCallback.ConsoleCommandCallback_AdminLogin(GetSParam(_PARAM_NAME), GetSParam(_PARAM_PASSWORD), GetHost());
		if (nResult != 0)
		{
			SetErrorId(14);
			return;
		}
		SetResults("Logged in as admin " + GetSParam(_PARAM_NAME));
	}
}
