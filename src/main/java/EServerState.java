/**
 * States a game server reports (SetServerState): joining is open only while a race map is up.
 */
public class EServerState
{
	static final int _NONE = 0;
	static final int _RUNNING = 1;
	static final int _LOADING = 2;
	static final int _GAME_OVER = 3;

	static boolean IsJoiningEnabled(int nState) { return nState == _RUNNING; }
	static boolean IsGameOver(int nState) { return nState == _GAME_OVER; }
}
