/*
 * Stand-in for the engine's sound system: nothing is heard. Each started wave or sound gets an
 * id and keeps its state (name, loop, volume, paused, start time), and the audio settings are
 * kept as numbers. A wave whose file is a readable .wav has its real length (javax.sound reads
 * the header) and stops playing when that time of the game clock has passed; a wave without a
 * readable file ends at once; a looped wave plays until it is stopped.
 */
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EngineSound
{
	static class Wave
	{
		String sName; boolean bLoop; float fVolume = 1; float fFrequency = 1; float fStart; float fDuration;
		boolean bPaused; float fPausedAt;
	}

	static final Map<Integer, Wave> sm_cWaves = new HashMap<>();
	static int sm_nLastId = 0;

	// audio settings
	static int sm_nAPI = 1, sm_nMixFrequency = 44100, sm_nChannels = 32, sm_n3DQuality = 1;
	static int sm_nFXVolume = 100, sm_nWaveVolume = 100, sm_nSpeechVolume = 100, sm_nCDVolume = 100;
	static boolean sm_bFXesDisabled = false, sm_bEAX = false, sm_bSoftware = false, sm_bSoftwareEAX = false;

	/** Length in seconds of a wave file, 0 when it cannot be read. */
	static float Duration(String sName)
	{
		if (sName == null) return 0;
		File f = FSNative.Find(sName);
		if (!f.isFile()) return 0;
		try {
			javax.sound.sampled.AudioFileFormat a = javax.sound.sampled.AudioSystem.getAudioFileFormat(f);
			return a.getFrameLength() / a.getFormat().getFrameRate();
		} catch (Exception e) {
			return 0;
		}
	}

	static int Play(String sName, boolean bLoop, float fFromSeconds)
	{
		Wave w = new Wave();
		w.sName = sName; w.bLoop = bLoop; w.fDuration = Duration(sName);
		w.fStart = GameObject.GetTime() - fFromSeconds;
		sm_cWaves.put(++sm_nLastId, w);
		return sm_nLastId;
	}

	static float Elapsed(Wave w) { return (w.bPaused ? w.fPausedAt : GameObject.GetTime()) - w.fStart; }

	static boolean IsPlaying(int nId)
	{
		Wave w = sm_cWaves.get(nId);
		if (w == null) return false;
		if (w.bLoop || Elapsed(w) < w.fDuration) return true;
		sm_cWaves.remove(nId);
		return false;
	}

	static void Stop(int nId) { sm_cWaves.remove(nId); }

	static void Pause(int nId, boolean bPause)
	{
		Wave w = sm_cWaves.get(nId);
		if (w == null || w.bPaused == bPause) return;
		if (bPause) w.fPausedAt = GameObject.GetTime();
		else w.fStart += GameObject.GetTime() - w.fPausedAt;
		w.bPaused = bPause;
	}

	static void SetVolume(int nId, float f) { Wave w = sm_cWaves.get(nId); if (w != null) w.fVolume = f; }
	static float GetVolume(int nId) { Wave w = sm_cWaves.get(nId); return w != null ? w.fVolume : 0; }
	static void SetFrequency(int nId, float f) { Wave w = sm_cWaves.get(nId); if (w != null) w.fFrequency = f; }
	static float GetDuration(int nId) { Wave w = sm_cWaves.get(nId); return w != null ? w.fDuration : 0; }

	/** Position in milliseconds, within one loop. */
	static int GetPos(int nId)
	{
		Wave w = sm_cWaves.get(nId);
		if (w == null) return 0;
		float t = Elapsed(w);
		if (w.bLoop && w.fDuration > 0) t %= w.fDuration;
		return (int) (t * 1000);
	}

	static void StopAll() { sm_cWaves.clear(); }

	static void PauseAll(boolean bPause) { for (int n : sm_cWaves.keySet()) Pause(n, bPause); }

	/** Writes the audio settings in the form ProfileSelect.LoadAudioSettings reads. */
	static void SaveSettings(String sFile)
	{
		ScriptWriter w = new ScriptWriter();
		if (!w.Open(sFile)) return;
		w.Write("API(\"" + (sm_nAPI == 1 ? "DS3D" : "Software") + "\")");
		w.Write("MixFrequency(" + sm_nMixFrequency + ")");
		w.Write("Channels(" + sm_nChannels + ")");
		w.Write("Quality3D(\"" + (sm_n3DQuality == 0 ? "low" : sm_n3DQuality == 1 ? "medium" : "high") + "\")");
		w.Write("FXVolume(" + sm_nFXVolume + ")");
		w.Write("WaveVolume(" + sm_nWaveVolume + ")");
		w.Write("CDVolume(" + sm_nCDVolume + ")");
		w.Write("SpeechVolume(" + sm_nSpeechVolume + ")");
		w.Close();
	}
}
