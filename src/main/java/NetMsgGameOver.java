class NetMsgGameOver extends NetMessage
{
	NetMsgGameOver()
	{
		super(_GAME_OVER, -1, -1, -1, 0);
	}
}
