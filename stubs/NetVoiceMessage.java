/* Stand-in for the engine's voice-chat net message: the phrase's text said by a player. */
public class NetVoiceMessage extends NetMessage
{
	public NetVoiceMessage(NetVoice cVoice, int nNetPlayerId)
	{
		super(_VOICE, nNetPlayerId, -1, -1, 0);
		m_sText = cVoice.m_sText;
		m_sRequestedWave = cVoice.m_sWave;
	}
}
