/**
 * Callbacks that console command handling uses to read the players, admin rights and game-over
 * state, to send or write command results and errors, and to carry out server events such as
 * shutdown, kick, ban, next map, nick change and player kill. It also covers admin login and
 * logout by player ID.
 */
public interface IConsoleCommandCallback
{
	NetPlayerList ConsoleCommandCallback_GetPlayers();
	int ConsoleCommandCallback_GetAdminRights(int nPlayerID);
	boolean ConsoleCommandCallback_IsGameOver();

	void ConsoleCommandCallback_MsgSendClientCommandResults(ConsoleCommand cCommand);
	void ConsoleCommandCallback_MsgSendClientCommandErrors(ConsoleCommand cCommand);
	
	void ConsoleCommandCallback_WriteCommandResults(String sResults);
	void ConsoleCommandCallback_WriteSpecialCommandResults(String sResults);
	
	void ConsoleCommandCallback_EventServerIsGoingShutdown();
	void ConsoleCommandCallback_EventPlayerToKick(int nOpponent, String sReason);
	void ConsoleCommandCallback_EventPlayerToBan(int nOpponent, String sReason);
	boolean ConsoleCommandCallback_EventRequestMapNext();
	void ConsoleCommandCallback_EventRequestChangeNick(int nOpponentNumber, String sNick);
	void ConsoleCommandCallback_EventRequestKillPlayer(int iOpponentNumber);
	
	int ConsoleCommandCallback_AdminLogin(String sIDString,String sAdminPassword ,int nPlayerID);
	int ConsoleCommandCallback_AdminLogout(int nPlayerID);
}
