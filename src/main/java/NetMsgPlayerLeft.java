class NetMsgPlayerLeft extends NetMessage
{
	NetMsgPlayerLeft(NetPlayer cPlayer)
	{
		super(_PLAYER_LEFT, GameObject.GetNetID(cPlayer), -1, -1, 0);
	}
}
