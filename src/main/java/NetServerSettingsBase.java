/**
 * Limits of the server settings: a speedway race has four start boxes.
 */
public class NetServerSettingsBase
{
	static int _DEF_MAXPLAYERS = 4;
	static int _MAX_MAXPLAYERS = 4;
	static final int _DEF_PORT = NetServerInfo._DEFAULT_GAME_PORT;
}
