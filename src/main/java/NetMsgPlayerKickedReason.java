class NetMsgPlayerKickedReason extends NetMessage
{
	NetMsgPlayerKickedReason(NetPlayer cPlayer, String sReason)
	{
		super(_PLAYER_KICKED_REASON, GameObject.GetNetID(cPlayer), -1, -1, 0);
		m_sText = sReason;
	}
}
