class NetMsgPlayerKickedMode extends NetMessage
{
	NetMsgPlayerKickedMode(NetPlayer cPlayer, int nMode)
	{
		super(_PLAYER_KICKED_MODE, GameObject.GetNetID(cPlayer), -1, -1, nMode);
	}
}
