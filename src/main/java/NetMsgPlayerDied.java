class NetMsgPlayerDied extends NetMessage
{
	NetMsgPlayerDied(NetPlayer cPlayerVictim, NetPlayer cPlayerKiller)
	{
		super(_PLAYER_DIED, GameObject.GetNetID(cPlayerVictim), GameObject.GetNetID(cPlayerKiller), -1, 0);
	}
}
