class NetMsgPlayerJoined extends NetMessage
{
	NetMsgPlayerJoined(NetPlayer cPlayer)
	{
		super(_PLAYER_JOINED, GameObject.GetNetID(cPlayer), -1, -1, 0);
	}
}
