/**
 * A chat line; the mode (team, dead, inactive flags of GameMode) travels in the additional info.
 */
class NetMsgChatMode extends NetMessage
{
	NetMsgChatMode(NetPlayer cPlayer, String sText, int nMode)
	{
		super(_CHAT, sText);
		m_nAddInfo = nMode;
	}
}
