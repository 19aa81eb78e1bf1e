class NetMsgGameStarted extends NetMessage
{
	NetMsgGameStarted()
	{
		super(_GAME_STARTED, -1, -1, -1, 0);
	}
}
