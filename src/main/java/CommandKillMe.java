/**
 * "/killme": the typer's own rider or being is killed.
 */
class CommandKillMe extends ConsoleCommandParams
{
	CommandKillMe()
	{
		m_sName = "killme";
		m_bResultsExpected = false;
	}

	void PostPerform()
	{
		m_cCallback.ConsoleCommandCallback_EventRequestKillPlayer(GetHost());
	}
}
