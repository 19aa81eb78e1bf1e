/**
 * Routes console text to registered command objects. OnCreate builds the command list and records
 * the ids of the server and unknown commands, and SetOwner must come after it because it hands the
 * callback to that list. CheckCommand strips the "/" prefix and looks up the command, or falls
 * back to the unknown command when forced. The typed and received paths each run PerformCommand,
 * then show or send results or errors, and finish with PostPerform and Clean.
 */
public class ConsoleCommandsManager extends GameObject
{
	void SetOwner(IConsoleCommandCallback cCallback)
	{
		m_cCallback = cCallback;
		m_cCommandsList.SetCallback(m_cCallback);
	}
	
	void OnCreate()
	{
		m_cCommandsList = new ConsoleCommandsList();
	
		_COMMAND_SERVER = m_cCommandsList.AddCommand(new ConsoleCommandServer());
		_COMMAND_UNKNOWN = m_cCommandsList.AddCommand(new ConsoleCommandUnknown());

		m_cCommandsList.AddCommand(new CommandPlayerList());
		m_cCommandsList.AddCommand(new CommandMapNext());
		m_cCommandsList.AddCommand(new CommandAdminLogin());
		m_cCommandsList.AddCommand(new CommandAdminLogout());
		m_cCommandsList.AddCommand(new CommandNick());
		m_cCommandsList.AddCommand(new CommandKick());
		m_cCommandsList.AddCommand(new CommandBan());
		m_cCommandsList.AddCommand(new CommandKill());
		m_cCommandsList.AddCommand(new CommandKillMe());
		m_cCommandsList.AddCommand(new CommandAdminSay());
		m_cCommandsList.AddCommand(new CommandServerShutdown());
		m_cCommandsList.AddCommand(new CommandExit());
	}

	void AddCommands()
	{
		
	}
	
	void OnDestroy()
	{
		m_cCommandsList.Destroy();
		m_cCommandsList = null;
	}
	
	ConsoleCommand CheckCommand(String sTypedText, boolean bForceCommand)
	{
		// A null name, when the text cannot be parsed, makes the whole check return null.
		String sCommandName = ParseCommandName(sTypedText);
		if (sCommandName != null)
		{
			ConsoleCommand cCommand = m_cCommandsList.GetCommandByName(sCommandName);
			if (cCommand == null)
			{
				String sAlias = "";
				if (bForceCommand == false)
				{
					return null;
				}
				// With forcing, unrecognised text still becomes the unknown command, so a server
				// can resolve it later.
				cCommand = FindCommand(_COMMAND_UNKNOWN);
			}
			// Commands are shared instances from the list, so old state is cleared before the new
			// text's parameters are read.
			cCommand.Clean();
			cCommand.InitStreamParams(sTypedText);
			return cCommand;
		}
		return null;
	}

	ConsoleCommand CheckCommand(String sTypedText)
	{
		return CheckCommand(sTypedText, true);
	}

	void ServerTypedCommand(ConsoleCommand cCommand)
	{
		cCommand.SetLocalPerform(true);
		PerformCommand(cCommand);
		if (cCommand.ErrorOccured())
		{
			cCommand.ShowErrors();
			return;
		}
		// Results meant for everyone are also sent to clients through the callback before being
		// shown locally.
		if (cCommand.AreResultsExpected())
		{
			if (cCommand.AreResultsToAll())
			{
				m_cCallback.ConsoleCommandCallback_MsgSendClientCommandResults(cCommand);
			}
			cCommand.ShowResults();
		}
		cCommand.PostPerform();
		cCommand.Clean();

		
	}
	
	void ClientTypedCommand(ConsoleCommand cCommand)
	{
		// Server-only commands are silently skipped on a client, with no error shown.
		if (cCommand.ShouldExecuteOnlyOnServer()) 
		{
			return;
		}
		cCommand.SetLocalPerform(true);
		PerformCommand(cCommand);
		if (cCommand.ErrorOccured())
		{
			cCommand.ShowErrors();
			return;
		}
		if (cCommand.AreResultsExpected()) 
		{
			cCommand.ShowResults();
		}
		cCommand.PostPerform();
		cCommand.Clean();
	}
	
	void ServerReceivedCommand(ConsoleCommand cReceivedCommand)
	{
		ConsoleCommand cCommand = null;
		// An unknown command received from a client is resolved again by name without forcing, so
		// the server's own command runs, initialised from the received one.
		if (cReceivedCommand.GetId() != _COMMAND_UNKNOWN)
		{
			cCommand = cReceivedCommand;
		}
		else
		{
			String sNameWithPrefix = sm_sCommandPrefix + cReceivedCommand.GetName();
			ConsoleCommand cServerCommand = CheckCommand(sNameWithPrefix, false);
			if (cServerCommand != null)
			{
				cCommand = cServerCommand;
				cCommand.Init(cReceivedCommand);
			}
			else
				cCommand = cReceivedCommand;
		}
		cCommand.SetLocalPerform(false);
		PerformCommand(cCommand);
		// On error, the errors go back to the client; on success, the results go to the client and
		// are shown locally only when meant for everyone.
		if (cCommand.ErrorOccured() == false)
		{
			if (cCommand.AreResultsExpected())
			{
				m_cCallback.ConsoleCommandCallback_MsgSendClientCommandResults(cCommand);
				if (cCommand.AreResultsToAll())
				{
					cCommand.ShowResults();
				}
			}
			cCommand.PostPerform();
		}
		else
		{
			m_cCallback.ConsoleCommandCallback_MsgSendClientCommandErrors(cCommand);
		}
		cCommand.Clean();
	}

	ConsoleCommand FindCommand(int nCommandId)
	{
		ConsoleCommand cCommand;
		cCommand = m_cCommandsList.GetCommandById(nCommandId);
		if (cCommand != null)
		{
			cCommand.Clean();
		}
		return cCommand;
	}

	void PerformCommand(ConsoleCommand cCommand)
	{
		if (cCommand == null) 
			return;
		// Admin-only commands need rights: -1 means not an admin and sets error 10, and rights
		// below the required level set error 11.
		if (cCommand.IsForAdminsOnly())
		{
			int nHostId = cCommand.GetHost();
			int nRights = m_cCallback.ConsoleCommandCallback_GetAdminRights(nHostId);
			if (nRights == -1)
			{
				//not an admin
				cCommand.SetErrorId(10);
				return;
			}
			if (nRights < cCommand.GetRequiredAdminRights())
			{
				//admin level too low
				cCommand.SetErrorId(11);
				return;
			}
		}
		cCommand.InitPerform();
		// InitPerform may set an error, and Perform is then skipped.
		if (cCommand.ErrorOccured()) return;
		cCommand.Perform();
	}


	ConsoleCommandsList m_cCommandsList = null;
	protected IConsoleCommandCallback m_cCallback = null;

	/**
	 * Both ids stay -1 until OnCreate registers the commands.
	 */
	static int _COMMAND_SERVER = -1;
	static int _COMMAND_UNKNOWN = -1;


	static String ParseCommandName(String sTypedText)
	{
		return NetTools.GetTextWithoutPrefix(sTypedText, sm_sCommandPrefix);
	}

	final static String sm_sCommandPrefix = "/";
}
