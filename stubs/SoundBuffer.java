/*
 * Stand-in for the engine's sound bank: a wave file (a name ending in .wav), or every .wav file
 * in the folder whose name starts with the given base name. PlaySound plays one of them (silent,
 * through GameObject.PlayWave); GetRandomSoundName picks one at random. With no file found, the
 * bank's own name is the only sound.
 */
import java.util.ArrayList;
import java.util.List;

public class SoundBuffer
{
	public float m_fSoundVol = 1.0f;
	public float m_fSoundMin = 1.0f;
	int m_nFlags = 0;
	final List<String> m_aNames = new ArrayList<>();

	public SoundBuffer(String sName, int nFlags) { this(sName, nFlags, 1.0f); }

	public SoundBuffer(String sName, int nFlags, float fVolume)
	{
		m_nFlags = nFlags;
		m_fSoundVol = fVolume;
		int i = Math.max(sName.lastIndexOf('/'), sName.lastIndexOf('\\'));
		Collect(i < 0 ? "" : sName.substring(0, i), sName.substring(i + 1));
		if (m_aNames.isEmpty()) m_aNames.add(sName);
	}

	public SoundBuffer(String sDir, String sPrefix, int nFlags, float fVolume)
	{
		m_nFlags = nFlags;
		m_fSoundVol = fVolume;
		Collect(sDir, sPrefix);
		if (m_aNames.isEmpty()) m_aNames.add(sDir + "/" + sPrefix);
	}

	void Collect(String sDir, String sBase)
	{
		String[] a = FSNative.Find(sDir.isEmpty() ? "." : sDir).list();
		if (a == null) return;
		java.util.Arrays.sort(a);
		String b = sBase.toLowerCase();
		for (String n : a)
		{
			String l = n.toLowerCase();
			if (l.endsWith(".wav") && (l.equals(b) || (!b.endsWith(".wav") && l.startsWith(b))))
				m_aNames.add(sDir.isEmpty() ? n : sDir + "/" + n);
		}
	}

	public String GetRandomSoundName() { return m_aNames.get(GameObject.RandomInt(m_aNames.size())); }

	public int PlaySound(GameObject cObj)
	{
		int n = GameObject.PlayWave(GetRandomSoundName(), false);
		GameObject.SetWaveVolume(n, m_fSoundVol);
		return n;
	}

	/** Plays the sound of step nStep (the bank's files in turn). */
	public int PlaySound(GameObject cObj, int nStep)
	{
		int n = GameObject.PlayWave(m_aNames.get(Math.floorMod(nStep, m_aNames.size())), false);
		GameObject.SetWaveVolume(n, m_fSoundVol);
		return n;
	}
}
