class NetMsgRoundFinished extends NetMessage
{
	NetMsgRoundFinished()
	{
		super(_ROUND_FINISHED, -1, -1, -1, 0);
	}
}
