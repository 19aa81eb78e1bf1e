class NetMsgPlayerDiedTeamKill extends NetMessage
{
	NetMsgPlayerDiedTeamKill(NetPlayer cPlayerVictim, NetPlayer cPlayerKiller)
	{
		super(_PLAYER_DIED_TEAMKILL, GameObject.GetNetID(cPlayerVictim), GameObject.GetNetID(cPlayerKiller), -1, 0);
	}
}
