import java.util.Vector;

/**
 * The master client as the join and server code use it.
 */
public interface IMasterClient
{
	void NewGameServer(int nPort, int nPlayers, int nVersion, String sVersion);
	void AuthorizeMe(String sCDKey, int nGame);
	void Bye();
	boolean AServerAnswered();
	boolean ASAnswerIsAuthorized();
	String GetASAnswerInfo();
	String GetASAnswerString();
	int GetID();
	int GetAServerNumber();
	void CheckClientActivity(int nClientId, int nServerId, int nGame, ActivityCheckWaiter cWaiter);
	NetAddress GetActiveClient();
	NetAddress GetInactiveClient();
	boolean IsListEmpty();
	void RequestGameServers(int nGame);
	boolean GameServersAnswered();
	Vector GetGameServers();
}
