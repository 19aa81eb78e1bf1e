/**
 * "/kill nick|id" (admins): the player's rider or being is killed.
 */
class CommandKill extends ConsoleCommandParams
{
	static final int _PARAM_NICK_OR_PID = 0;

	CommandKill()
	{
		m_sName = "kill";
		m_nRequiredAdminRights = 0;
		m_nMinParams = 1;
		m_nMaxParams = 1;
		m_bResultsToAll = true;
	}

	NetPlayer m_cPlayerToKill = null;

	void InitPerform()
	{
		super.InitPerform();
		if (ErrorOccured()) return;
		String sNickOrPID = GetSParam(_PARAM_NICK_OR_PID);
		if (!NetTools.IsStringValid(sNickOrPID))
		{
			SetErrorId(17);
			return;
		}
		m_cPlayerToKill = m_cPlayerList.GetPlayerByNickOrPID(sNickOrPID);
		if (m_cPlayerToKill == null)
			SetErrorId(20);
	}

	void Perform()
	{
		SetResults("Admin killed " + m_cPlayerToKill.GetNick());
	}

	void PostPerform()
	{
		if (m_cPlayerToKill != null)
			m_cCallback.ConsoleCommandCallback_EventRequestKillPlayer(m_cPlayerToKill.GetNetOwnerID());
		m_cPlayerToKill = null;
	}
}
