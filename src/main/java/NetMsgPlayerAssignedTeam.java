class NetMsgPlayerAssignedTeam extends NetMessage
{
	NetMsgPlayerAssignedTeam(NetPlayer cPlayer, NetTeam cTeam)
	{
		super(_PLAYER_ASSIGNED_TEAM, GameObject.GetNetID(cPlayer), -1, GameObject.GetNetID(cTeam), 0);
	}
}
