/* Stand-in for the engine's voice-chat phrase: its text and sound. */
public class NetVoice
{
	String m_sText = "";
	String m_sWave = null;
	int m_nGroup = 0;
	int m_nTeam = 0;
	public NetVoice() {}
	public NetVoice(String sText, String sWave) { m_sText = sText; m_sWave = sWave; }
}
