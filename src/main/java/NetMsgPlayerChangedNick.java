class NetMsgPlayerChangedNick extends NetMessage
{
	NetMsgPlayerChangedNick(NetPlayer cPlayer, String sOldNick, String sNewNick)
	{
		super(_PLAYER_CHANGED_NICK, GameObject.GetNetID(cPlayer), -1, -1, 0);
		m_sText = sOldNick;
		m_sText2 = sNewNick;
	}
}
