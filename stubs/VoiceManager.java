/* Stand-in for the engine's voice-chat phrase list (no phrases are installed, so lists are empty). */
import java.util.ArrayList;

public class VoiceManager
{
	final ArrayList<NetVoice> m_aVoices = new ArrayList<>();
	static VoiceManager sm_cInstance = null;

	public VoiceManager() { sm_cInstance = this; }
	public static VoiceManager Get() { return sm_cInstance; }

	public NetVoice Get(int nIndex) { return nIndex >= 0 && nIndex < m_aVoices.size() ? m_aVoices.get(nIndex) : null; }

	public ArrayList GetVoices(int nGroup, int nTeam)
	{
		ArrayList<NetVoice> a = new ArrayList<>();
		for (NetVoice v : m_aVoices) if (v.m_nGroup == nGroup && (v.m_nTeam == 0 || v.m_nTeam == nTeam)) a.add(v);
		return a;
	}
}
