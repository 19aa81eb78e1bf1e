class NetMsgGameFinished extends NetMessage
{
	NetMsgGameFinished(NetPlayer cPlayer, NetTeam cTeam)
	{
		super(_GAME_FINISHED, GameObject.GetNetID(cPlayer), -1, GameObject.GetNetID(cTeam), 0);
	}
}
