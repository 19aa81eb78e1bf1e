class NetMsgRoundStarted extends NetMessage
{
	NetMsgRoundStarted()
	{
		super(_ROUND_STARTED, -1, -1, -1, 0);
	}
}
