/**
 * "/shutdown" (admins): everyone is told, and the server ends a few seconds later.
 */
class CommandServerShutdown extends ConsoleCommandParams
{
	CommandServerShutdown()
	{
		m_sName = "shutdown";
		m_nRequiredAdminRights = 0;
		m_bResultsToAll = true;
	}

	void Perform()
	{
		SetResults("The server is shutting down in " + (int)GameMode._SERVER_SHUTDOWN_DELAY + " seconds");
	}

	void PostPerform()
	{
		m_cCallback.ConsoleCommandCallback_EventServerIsGoingShutdown();
	}
}
