class NetMsgViewingFrom extends NetMessage
{
	NetMsgViewingFrom(NetPlayer cPlayer)
	{
		super(_VIEWING_FROM, GameObject.GetNetID(cPlayer), -1, -1, 0);
	}
}
