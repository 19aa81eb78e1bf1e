/**
 * "/exit": the typer's own game ends (done where it was typed, not on the server).
 */
class CommandExit extends ConsoleCommandParams
{
	CommandExit()
	{
		m_sName = "exit";
		m_bOnlyOnServer = false;
		m_bResultsExpected = false;
	}

	void PostPerform()
	{
		if (GameObject.AmIClient()) ServerJoiner.DeleteClient();
		Game.ExitGame();
	}
}
