class NetMsgRoundEndRobbery extends NetMessage
{
	NetMsgRoundEndRobbery(NetPlayer cPlayer, NetTeam cTeam)
	{
		super(_ROUND_END_ROBBERY, GameObject.GetNetID(cPlayer), -1, GameObject.GetNetID(cTeam), 0);
	}
}
