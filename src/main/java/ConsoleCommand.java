/**
 * A console command typed in the chat ("/name params"). The list gives each command its id; the
 * typed line is split into the name and the parameter line. Perform fills the results (shown to
 * the typer, or to everyone) or sets an error id. Commands travel between hosts by id with their
 * parameters (Pack/UnPack), results (PackResults) and errors (PackErrors).
 */
public class ConsoleCommand
{
	static final String[] sm_aErrors =
	{
		/*0*/ null, null, null, null, null, null, null, null, null, null,
		/*10*/ "You are not logged in as an admin",
		/*11*/ "Your admin level is too low",
		/*12*/ "Too few parameters",
		/*13*/ "Unknown command",
		/*14*/ "Wrong admin name or password",
		/*15*/ "You are not logged in",
		/*16*/ "The nick is already used",
		/*17*/ "Give a valid nick or player id",
		/*18*/ "The game is over",
		/*19*/ "Only the server can do this",
		/*20*/ "No such player"
	};

	int m_nId = -1;
	String m_sName = null;
	IConsoleCommandCallback m_cCallback = null;
	NetPlayerList m_cPlayerList = null;

	int m_nRequiredAdminRights = -1;
	boolean m_bOnlyOnServer = true;
	boolean m_bResultsExpected = true;
	boolean m_bResultsToAll = false;

	String m_sParams = "";
	int m_nHost = 0;
	boolean m_bLocalPerform = false;
	int m_nErrorId = 0;
	String m_sResults = null;

	int GetId() { return m_nId; }
	void SetId(int nId) { m_nId = nId; }

	String GetName()
	{
		if (m_sName != null) return m_sName;
		String s = getClass().getName();
		if (s.startsWith("Command")) s = s.substring(7);
		return s.toLowerCase();
	}

	void SetCallback(IConsoleCommandCallback cCallback) { m_cCallback = cCallback; }

	void Clean()
	{
		m_sParams = "";
		m_nHost = 0;
		m_nErrorId = 0;
		m_sResults = null;
		m_bLocalPerform = false;
	}

	/** "/kick Bob cheating": the text after the name is the parameter line. */
	void InitStreamParams(String sTypedText)
	{
		String s = ConsoleCommandsManager.ParseCommandName(sTypedText);
		if (s == null) s = "";
		int n = s.indexOf(' ');
		if (this instanceof ConsoleCommandUnknown) m_sName = n < 0 ? s : s.substring(0, n);
		m_sParams = n < 0 ? "" : s.substring(n + 1).trim();
	}

	/** The server's own command takes over what a client sent. */
	void Init(ConsoleCommand cCommand)
	{
		m_sParams = cCommand.m_sParams;
		m_nHost = cCommand.m_nHost;
	}

	void SetLocalPerform(boolean bLocal)
	{
		m_bLocalPerform = bLocal;
		if (bLocal) m_nHost = GameObject.IsServer() || !GameObject.IsNetGame() ? 0 : NetEngine.sm_nMyHostId;
	}

	int GetHost() { return m_nHost; }
	boolean IsForAdminsOnly() { return m_nRequiredAdminRights >= 0; }
	int GetRequiredAdminRights() { return m_nRequiredAdminRights; }
	boolean ShouldExecuteOnlyOnServer() { return m_bOnlyOnServer; }
	boolean AreResultsExpected() { return m_bResultsExpected && m_sResults != null; }
	boolean AreResultsToAll() { return m_bResultsToAll; }

	void SetErrorId(int nErrorId) { m_nErrorId = nErrorId; }
	boolean ErrorOccured() { return m_nErrorId != 0; }

	String GetErrorText()
	{
		if (m_nErrorId > 0 && m_nErrorId < sm_aErrors.length && sm_aErrors[m_nErrorId] != null)
			return sm_aErrors[m_nErrorId];
		return "Command error " + m_nErrorId;
	}

	void InitPerform()
	{
		if (m_cCallback != null) m_cPlayerList = m_cCallback.ConsoleCommandCallback_GetPlayers();
	}

	void Perform() {}
	void PostPerform() {}

	void SetResults(String sResults) { m_sResults = sResults; }

	void ShowResults()
	{
		if (m_sResults == null || m_cCallback == null) return;
		if (m_bResultsToAll) m_cCallback.ConsoleCommandCallback_WriteSpecialCommandResults(m_sResults);
		else m_cCallback.ConsoleCommandCallback_WriteCommandResults(m_sResults);
	}

	void ShowErrors()
	{
		if (m_cCallback != null) m_cCallback.ConsoleCommandCallback_WriteCommandResults("/" + GetName() + ": " + GetErrorText());
	}

	void Pack(GameObject cObject)
	{
		GameObject.MessagePackString(GetName());
		GameObject.MessagePackString(m_sParams);
	}

	void UnPack(GameObject cObject)
	{
		String sName = GameObject.MessageUnPackString();
		if (this instanceof ConsoleCommandUnknown) m_sName = sName;
		m_sParams = GameObject.MessageUnPackString();
		m_nHost = GameObject.MessageGetSenderId();
	}

	void PackResults(GameObject cObject)
	{
		GameObject.MessagePackBoolean(m_bResultsToAll);
		GameObject.MessagePackStringBool(m_sResults);
	}

	void UnPackResults(GameObject cObject)
	{
		m_bResultsToAll = GameObject.MessageUnPackBoolean();
		m_sResults = GameObject.MessageUnPackStringBool(null);
	}

	void PackErrors(GameObject cObject)
	{
		GameObject.MessagePackString(GetName());
		GameObject.MessagePackInt(m_nErrorId);
	}

	void UnPackErrors(GameObject cObject)
	{
		String sName = GameObject.MessageUnPackString();
		if (m_sName == null || this instanceof ConsoleCommandServer || this instanceof ConsoleCommandUnknown) m_sName = sName;
		m_nErrorId = GameObject.MessageUnPackInt();
	}
}
