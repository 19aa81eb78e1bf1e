class NetMsgPlayerChangedTeam extends NetMessage
{
	NetMsgPlayerChangedTeam(NetPlayer cPlayer, NetTeam cTeam)
	{
		super(_PLAYER_CHANGED_TEAM, GameObject.GetNetID(cPlayer), -1, GameObject.GetNetID(cTeam), 0);
	}
}
