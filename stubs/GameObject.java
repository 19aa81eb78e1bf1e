/*
 * Stand-in for the engine's root object (the engine itself is not available). It keeps the list
 * of live objects and their names, makes any class by name (the object factory), and runs the
 * methods named in CallMethodIn / CallMethodEvery / CallOnFrameEnd, by reflection, from the
 * host's frame loop (EngineHost). The log calls print to standard output.
 */
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GameObject
{
	// members added for their callers:
	// the frame rates (min, max, avg) the last benchmark run stored (StoreBenchmarkStats)
	static String[] sm_sBenchmarkFPS = {"0", "0", "0"};
	// profiling intervals, timer update and replication lock of the net game mode
	static long sm_nProfileIntervalStart = System.nanoTime();
	public static void ProfileIntervalStart() { sm_nProfileIntervalStart = System.nanoTime(); }
	public static float ProfileIntervalEnd() { return (System.nanoTime() - sm_nProfileIntervalStart) / 1e9f; }
	public void TimersUpdate() {}
	/** Locks the replication of the net objects; the object gets OnReplicationLocked / OnReplicationUnlocked. */
	public void ReplicationLock() { CallMethod("OnReplicationLocked"); }
	public void ReplicationUnlock() { CallMethod("OnReplicationUnlocked"); }
	/** The objects of a class (or its subclasses) that live in module cModule. */
	public static GameObject[] GetObjectsFromClassModule(String sClass, Module cModule)
	{
		List<GameObject> l = new ArrayList<>();
		for (GameObject o : GetObjectsFromClass(sClass)) if (o.GetModule() == cModule) l.add(o);
		return l.toArray(new GameObject[0]);
	}
	// a repeated call whose first run comes after fFirst; all particle FX gone
	public void CallMethodEvery(String sMethod, float fFirst, float fPeriod) { sm_aCalls.add(new Call(this, sMethod, sm_fTime + fFirst, fPeriod)); }
	public static void FXDeleteAll() { ControlObject.sm_aFX.clear(); }
	// key names and the state of a key, from the host's key table
	public static String GetKeyName(int nKeyCode) { String s = EngineUI.KeyName(nKeyCode); return s == null ? "" : s; }
	public static boolean GetKeyState(int nKeyCode) { return EngineUI.HELD.contains(nKeyCode); }
	// the engine's video settings: kept as plain values, nothing renders
	static final java.util.Map<String, Integer> sm_aVideo = new java.util.HashMap<>();
	static int Video(String s, int nDefault) { return sm_aVideo.getOrDefault(s, nDefault); }
	static void SetVideo(String s, int n) { sm_aVideo.put(s, n); }
	public static void SetResolution(int nWidth, int nHeight)
	{
		for (int i = 0; !EnumResolution(i, 24).isEmpty(); i++)
			if (EnumResolution(i, 24).equals(nWidth + "x" + nHeight)) SetResolutionMode(i, 24);
	}
	public static void SetBPP(int n) { SetVideo("BPP", n); }
	public static void SetTextureBPP(int n) { SetVideo("TextureBPP", n); }
	public static void SetFSAA(int n) { SetVideo("FSAA", n); }
	public static int GetFSAA() { return Video("FSAA", 0); }
	public static String GetFSAADescription(int n) { return n == 0 ? "&Off&" : n + "x"; }
	public static boolean IsFSAAPresentMode(int nFSAA, int nResolutionMode, boolean bFullscreen, int nBpp) { return nFSAA <= 4; }
	public static void SetFXQuality(int n) { SetVideo("FXQuality", n); }
	public static void SetMaterialQuality(int n) { SetVideo("MaterialQuality", n); }
	public static int GetMaterialQuality() { return Video("MaterialQuality", 2); }
	public static void SetWaterQuality(int n) { SetVideo("WaterQuality", n); }
	public static void SetEnvMapQuality(int n) { SetVideo("EnvMapQuality", n); }
	public static void SetTextureQuality(int n) { SetVideo("TextureQuality", n); }
	public static int GetTextureQuality() { return Video("TextureQuality", 2); }
	public static void SetTextureFiltering(int n) { SetVideo("TextureFiltering", n); }
	public static int GetTextureFiltering() { return Video("TextureFiltering", 128); }
	public static void SetLowestDisplayFreq(boolean b) { SetVideo("LowestDisplayFreq", b ? 1 : 0); }
	public static void SetShadowQuality(int n) { SetVideo("ShadowQuality", n); }
	public static int GetShadowQuality() { return Video("ShadowQuality", 1); }
	public static void SetShadowMapSize(int n) { SetVideo("ShadowMapSize", n); }
	public static int GetShadowMapSize() { return Video("ShadowMapSize", 1024); }
	public static void SetGrassQuality(int n) { SetVideo("GrassQuality", n); }
	public static int GetGrassQuality() { return Video("GrassQuality", 2); }
	public static void SetTreesQuality(int n) { SetVideo("TreesQuality", n); }
	public static void SetPPMode(int n) { SetVideo("PPMode", n); }
	public static void SetShaderPath(int n) { SetVideo("ShaderPath", n); }
	public static int GetShaderPath() { return Video("ShaderPath", 3); }
	/** Shader paths 1..4 are there; the stand-in has no hardware limit. */
	public static boolean IsShaderPathPresent(int n) { return n >= 1 && n <= 4; }
	public static void SetExtraQuality(boolean b) { SetVideo("ExtraQuality", b ? 1 : 0); }
	public static boolean GetExtraQuality() { return Video("ExtraQuality", 0) != 0; }
	public static boolean GetFullscreen() { return Video("Fullscreen", 1) != 0; }
	public static int GetGamma() { return Video("Gamma", 50); }
	public static void SetGamma(int n) { SetVideo("Gamma", n); }
	static String sm_sRenderLoop = "RenderLoop";
	public static void PPSetRenderLoop(String s) { sm_sRenderLoop = s; }
	// the benchmark's measures: nothing is rendered, so no frame rate is measured
	public static String GetBenchmarkMinFPS() { return sm_sBenchmarkFPS[0]; }
	public static String GetBenchmarkMaxFPS() { return sm_sBenchmarkFPS[1]; }
	public static String GetBenchmarkAvgFPS() { return sm_sBenchmarkFPS[2]; }
	public static String GetBenchmarkGPUName() { return "none"; }
	public static String GetBenchmarkMemoryAvailable() { return "0"; }
	public static String GetBenchmarkResolution() { return EnumResolution(GetResolutionMode(), 24); }
	public static String GetBenchmarkShadowmapSize() { return String.valueOf(GetShadowMapSize()); }
	public static String GetBenchmarkShadowsQuality() { return String.valueOf(GetShadowQuality()); }
	// set once the engine has deleted the object; level-script action chains
	public boolean bDeletedInEngine = false;
	public static void InvokeActionChain(Action[] aChain)
	{
		if (aChain != null) for (Action a : aChain) if (a != null) a.InvokeAction();
	}
	// the engine's profiler: a named section measured in seconds
	static final List<Long> sm_aProfileStart = new ArrayList<>();
	public static int ProfileAdd(String sGroup, String sName) { sm_aProfileStart.add(0L); return sm_aProfileStart.size() - 1; }
	public static void ProfileBegin(int nId) { sm_aProfileStart.set(nId, System.nanoTime()); }
	public static float ProfileEnd(int nId) { return (System.nanoTime() - sm_aProfileStart.get(nId)) / 1e9f; }
	boolean IsActiveOnModule() { return m_bOnModule; }
	// saved with the game (SGController)
	public boolean bSG = false;
	/** Forgets the keys held down (a key edit has taken the key). */
	public static void ClearKeys() { EngineUI.HELD.clear(); }
	boolean m_bOnModule = false;
	void ActivateOnModule() { m_bOnModule = true; }
	void DeactivateOnModule() { m_bOnModule = false; }
	// screen and 2-D sprites: the screen size follows the video mode; a sprite or
	// window added to a module belongs to it; ForceRender draws nothing; ExitGame ends the game
	public static int GetScreenWidth() { return Integer.parseInt(EnumResolution(GetResolutionMode(), 24).replaceAll("x.*", "")); }
	public static int GetScreenHeight() { return Integer.parseInt(EnumResolution(GetResolutionMode(), 24).replaceAll(".*x", "")); }
	public static void ForceRender() {}
	public static void ExitGame() { Game.sm_bExit = true; }
	public void AddSprite(UIWindow w) { w.SetModule(this instanceof Module ? (Module) this : GetModule()); }
	public void RemoveSprite(UIWindow w) { w.Hide(); }
	static final java.util.Set<String> sm_aFonts = new java.util.HashSet<>();
	public static boolean LoadFont(String sId, String sTTF, int nHeight, int nStyle) { return sm_aFonts.add(sId) || true; }
	public static boolean LoadFont(String sId, String sTTF, int nHeight, int nStyle, String sFormat, boolean bOld) { return LoadFont(sId, sTTF, nHeight, nStyle); }
	public static boolean LoadFont(String sId, String sTTF, int nHeight, int nStyle, String sFormat, boolean bOld, float fScale) { return LoadFont(sId, sTTF, nHeight, nStyle); }
	public static void ReleaseFont(String sId) { sm_aFonts.remove(sId); }
	// name of the static int field of c that starts with sPrefix and holds nValue
	public static String GetFieldNameForIntValue(Class<?> c, int nValue, String sPrefix)
	{
		for (java.lang.reflect.Field f : c.getDeclaredFields())
		{
			if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.getType() != int.class || !f.getName().startsWith(sPrefix)) continue;
			try { f.setAccessible(true); if (f.getInt(null) == nValue) return f.getName(); } catch (IllegalAccessException e) { }
		}
		return "" + nValue;
	}
	// files and script text
	public static boolean DoesFileExist(String sPath) { return FSNative.Exists(sPath); }
	/** CRC32 of a file's bytes from nStart to nEnd (-1: to its end); 0 for a missing file. */
	public static int FileCRC32(String sPath, int nStart, int nEnd)
	{
		try {
			byte[] a = java.nio.file.Files.readAllBytes(EngineFiles.Resolve(sPath).toPath());
			int e = nEnd < 0 || nEnd > a.length ? a.length : nEnd, b = Math.min(Math.max(nStart, 0), e);
			java.util.zip.CRC32 c = new java.util.zip.CRC32();
			c.update(a, b, e - b);
			return (int) c.getValue();
		} catch (java.io.IOException ex) { return 0; }
	}
	/** Script expression variables in a text: none are defined in the stand-in, so the text stays. */
	public static String ProcessExpressionVariablesInText(String s) { return s; }
	public static int AttachWave(String sName, boolean bLoop, float fVolume, float fMinDist, int nVolumeSource) { int n = EngineSound.Play(sName, bLoop, 0); EngineSound.SetVolume(n, fVolume); return n; }
	// input: the objects that asked for key/mouse/joystick events (the host's
	// input dispatch reads these lists; an exclusive request takes the events alone), flags of
	// the event being processed, the input recording queue
	static final List<GameObject> sm_aKeyRequests = new ArrayList<>(), sm_aKeyRequestsExclusive = new ArrayList<>();
	static final List<GameObject> sm_aMouseAxisRequests = new ArrayList<>(), sm_aMouseButtonRequests = new ArrayList<>(), sm_aMouseButtonRequestsExclusive = new ArrayList<>();
	static final List<GameObject> sm_aJoyAxisRequests = new ArrayList<>(), sm_aJoyButtonRequests = new ArrayList<>();
	static boolean sm_bInputBlocked = false, sm_bInputBreak = false;
	static float sm_fInputTime = 0;
	static final java.util.ArrayDeque<Number> sm_aInputRecord = new java.util.ArrayDeque<>();
	static void Request(List<GameObject> l, GameObject o, boolean bOn) { l.remove(o); if (bOn) l.add(o); }
	void RegisterKeyRequest() { Request(sm_aKeyRequests, this, true); }
	void UnregisterKeyRequest() { Request(sm_aKeyRequests, this, false); }
	boolean IsRegisteredKeyRequest() { return sm_aKeyRequests.contains(this); }
	void RegisterKeyRequestExclusive() { Request(sm_aKeyRequestsExclusive, this, true); }
	void UnregisterKeyRequestExclusive() { Request(sm_aKeyRequestsExclusive, this, false); }
	boolean IsRegisteredKeyRequestExclusive() { return sm_aKeyRequestsExclusive.contains(this); }
	void RegisterMouseAxisRequest() { Request(sm_aMouseAxisRequests, this, true); }
	void UnregisterMouseAxisRequest() { Request(sm_aMouseAxisRequests, this, false); }
	void RegisterMouseButtonRequest() { Request(sm_aMouseButtonRequests, this, true); }
	void UnregisterMouseButtonRequest() { Request(sm_aMouseButtonRequests, this, false); }
	void RegisterMouseButtonRequestExclusive() { Request(sm_aMouseButtonRequestsExclusive, this, true); }
	void UnregisterMouseButtonRequestExclusive() { Request(sm_aMouseButtonRequestsExclusive, this, false); }
	void RegisterJoyAxisRequest() { Request(sm_aJoyAxisRequests, this, true); }
	void UnregisterJoyAxisRequest() { Request(sm_aJoyAxisRequests, this, false); }
	void RegisterJoyButtonRequest() { Request(sm_aJoyButtonRequests, this, true); }
	void UnregisterJoyButtonRequest() { Request(sm_aJoyButtonRequests, this, false); }
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) {}
	void OnInputMouseButton(int nButton, int nState) {}
	void OnInputJoyAxis(int nJoy, int nAxis, float fValue) {}
	void OnInputJoyButton(int nJoy, int nButton, boolean bState) {}
	void OnInputJoyPOV(int nJoy, int nAxis, int nValue) {}
	/** The objects a key event goes to now: the last exclusive requester alone, else every requester. */
	static List<GameObject> KeyReceivers()
	{
		if (sm_bInputBlocked) return new ArrayList<>();
		if (!sm_aKeyRequestsExclusive.isEmpty()) return new ArrayList<>(sm_aKeyRequestsExclusive.subList(sm_aKeyRequestsExclusive.size() - 1, sm_aKeyRequestsExclusive.size()));
		return new ArrayList<>(sm_aKeyRequests);
	}
	/** A key event as the engine delivers it: to each receiver until one breaks the processing. */
	static void DispatchInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		sm_fInputTime = GetTime();
		sm_bInputBreak = false;
		for (GameObject o : KeyReceivers())
		{
			if (sm_bInputBreak) break;
			if (!o.m_bDeleted) o.OnInputKey(nKeyCode, bKeyState, nKeyAscii);
		}
	}
	void BlockInputProcessing() { sm_bInputBlocked = true; }
	void UnblockInputProcessing() { sm_bInputBlocked = false; }
	void BreakInputProcessing() { sm_bInputBreak = true; }
	public static void ClearInputQueue() {}
	public static void ZeroInputTime() { sm_fInputTime = GetTime(); }
	public static float GetInputTime() { return sm_fInputTime; }
	public static int GetJoysticksCount() { return 0; }
	public static float GetJoystickLastAxisValue(int nJoy, int nAxis) { return 0; }
	public static void InputRecordSaveFloat(float f) { sm_aInputRecord.add(f); }
	public static void InputRecordSaveInt(int n) { sm_aInputRecord.add(n); }
	public static float InputRecordLoadFloat() { Number n = sm_aInputRecord.poll(); return n == null ? 0 : n.floatValue(); }
	public static int InputRecordLoadInt() { Number n = sm_aInputRecord.poll(); return n == null ? 0 : n.intValue(); }
	/** The first line of a recorded input file, null when there is none. */
	public static String ReadAdditionalTextFromInputFile(String sFile)
	{
		try (FSInputStream in = new FSInputStream(sFile)) { return in.readLine(); } catch (java.io.IOException e) { return null; }
	}
	// video settings: a list of modes and the chosen one; nothing is
	// shown. SaveVideoSettings writes them to out/Settings/video.scr, read back at the next start.
	static final String[] sm_aResolutions = { "640x480", "800x600", "1024x768", "1280x1024" };
	static int sm_nResolutionMode = 2;
	static int sm_nMaxRefresh = 0;
	public static String EnumResolution(int i, int nBpp) { return i >= 0 && i < sm_aResolutions.length ? sm_aResolutions[i] : ""; }
	public static int GetResolutionMode() { return sm_nResolutionMode; }
	public static void SetResolutionMode(int nMode, int nBpp) { sm_nResolutionMode = nMode; }
	public static boolean Is24bppPresent() { return true; }
	public static int GetMaxRefresh() { return sm_nMaxRefresh; }
	public static void SetMaxRefresh(int n) { sm_nMaxRefresh = n; }
	public static void SetFullscreen(boolean b) { SetVideo("Fullscreen", b ? 1 : 0); }
	public static void ApplyVideoSettings() {}
	public static void SaveVideoSettings(String sFile)
	{
		ScriptWriter w = new ScriptWriter();
		w.Open("out/Settings/video.scr");
		w.Write("Resolution(\"" + EnumResolution(sm_nResolutionMode, 24) + "\", " + sm_nResolutionMode + ")");
		w.Write("MaxRefresh(" + sm_nMaxRefresh + ")");
		for (java.util.Map.Entry<String, Integer> e : sm_aVideo.entrySet()) w.Write("Video(\"" + e.getKey() + "\", " + e.getValue() + ")");
		w.Close();
	}
	static
	{
		for (ParseKeyword k = ParseFile("out/Settings/video.scr"); k != null && k.nID != 0; k = k.GetNext())
		{
			if (k.Equals("Resolution")) sm_nResolutionMode = k.GetIParam(1);
			else if (k.Equals("MaxRefresh")) sm_nMaxRefresh = k.GetIParam(0);
			else if (k.Equals("Video")) SetVideo(k.GetSParam(0), k.GetIParam(1));
		}
	}
	// sound: silent, state in EngineSound; audio settings kept as numbers
	public static int PlayWave(String sName, boolean bLoop) { return EngineSound.Play(sName, bLoop, 0); }
	public static int PlayWaveFromPos(String sName, int nPosMs, boolean bLoop) { return EngineSound.Play(sName, bLoop, nPosMs / 1000.0f); }
	public static int PlayWaveVolSrc(String sName, boolean bLoop, int nVolumeSource) { return EngineSound.Play(sName, bLoop, 0); }
	public static void StopWave(int nId) { EngineSound.Stop(nId); }
	public static void PauseWave(int nId) { EngineSound.Pause(nId, true); }
	public static void UnPauseWave(int nId) { EngineSound.Pause(nId, false); }
	public static boolean IsWavePlaying(int nId) { return EngineSound.IsPlaying(nId); }
	public static float GetWaveDuration(String sName) { return EngineSound.Duration(sName); }
	public static float GetWaveDuration(int nId) { return EngineSound.GetDuration(nId); }
	public static float GetWaveVolume(int nId) { return EngineSound.GetVolume(nId); }
	public static void SetWaveVolume(int nId, float fVolume) { EngineSound.SetVolume(nId, fVolume); }
	public static int GetPlayingWavePos(int nId) { return EngineSound.GetPos(nId); }
	public static int PlaySound2D(String sName, boolean bLoop) { return EngineSound.Play(sName, bLoop, 0); }
	public static int PlaySound2DVol(String sName, float fVolume, boolean bLoop) { int n = EngineSound.Play(sName, bLoop, 0); EngineSound.SetVolume(n, fVolume); return n; }
	public static int PlaySound3D(String sName) { return EngineSound.Play(sName, false, 0); }
	public static int PlaySound3DPosVolMin(String sName, Vector vPos, float fVolume, float fMin, boolean bLoop) { int n = EngineSound.Play(sName, bLoop, 0); EngineSound.SetVolume(n, fVolume); return n; }
	public static boolean IsSoundPlaying(int nId) { return EngineSound.IsPlaying(nId); }
	public static void DeleteSound(int nId) { EngineSound.Stop(nId); }
	public static void SetSoundVolume(int nId, float fVolume) { EngineSound.SetVolume(nId, fVolume); }
	public static void SetSoundFrequency(int nId, float fFrequency) { EngineSound.SetFrequency(nId, fFrequency); }
	public static void RemoveAllSoundFXs(int nId) {}
	public static void AddSoundFXParamEQ(int nId, float fCenter, float fBandwidth, float fGain) {}
	public static void SetDefaultSoundRanges(int nMax, int nMin) {}
	public static void StartSoundRecording(String sFile) {}
	public static int GetAudioAPI() { return EngineSound.sm_nAPI; }
	public static void SetAudioAPI(int n) { EngineSound.sm_nAPI = n; }
	public static int GetAudioMixFrequency() { return EngineSound.sm_nMixFrequency; }
	public static void SetAudioMixFrequency(int n) { EngineSound.sm_nMixFrequency = n; }
	public static int GetAudioChannels() { return EngineSound.sm_nChannels; }
	public static void SetAudioChannels(int n) { EngineSound.sm_nChannels = n; }
	public static int GetAudio3DQuality() { return EngineSound.sm_n3DQuality; }
	public static void SetAudio3DQuality(int n) { EngineSound.sm_n3DQuality = n; }
	public static int GetAudioFXVolume() { return EngineSound.sm_nFXVolume; }
	public static void SetAudioFXVolume(int n) { EngineSound.sm_nFXVolume = n; }
	public static int GetAudioWaveVolume() { return EngineSound.sm_nWaveVolume; }
	public static void SetAudioWaveVolume(int n) { EngineSound.sm_nWaveVolume = n; }
	public static int GetAudioSpeechVolume() { return EngineSound.sm_nSpeechVolume; }
	public static void SetAudioSpeechVolume(int n) { EngineSound.sm_nSpeechVolume = n; }
	public static int GetAudioCDVolume() { return EngineSound.sm_nCDVolume; }
	public static void SetAudioCDVolume(int n) { EngineSound.sm_nCDVolume = n; }
	public static boolean AreAudioFXesDisabled() { return EngineSound.sm_bFXesDisabled; }
	public static void AudioDisableFXes(boolean b) { EngineSound.sm_bFXesDisabled = b; }
	public static boolean IsAudioUsingEAX() { return EngineSound.sm_bEAX; }
	public static void AudioUseEAX(boolean b) { EngineSound.sm_bEAX = b; }
	public static boolean IsAudioUsingSoftware() { return EngineSound.sm_bSoftware; }
	public static void AudioUseSoftware(boolean b) { EngineSound.sm_bSoftware = b; }
	public static boolean IsAudioUsingSoftwareEAX() { return EngineSound.sm_bSoftwareEAX; }
	public static void AudioUseSoftwareEAX(boolean b) { EngineSound.sm_bSoftwareEAX = b; }
	public static void ApplyAudioSettings() {}
	/** Writes the audio settings; an empty name means the engine's own file out/Settings/sound.scr. */
	public static void SaveAudioSettings(String sFile) { EngineSound.SaveSettings(sFile == null || sFile.isEmpty() ? "out/Settings/sound.scr" : sFile); }
	// random numbers: RandomInt(n) in [0,n), RandomInt(a,b) and RandomFloat(a,b) in [a,b]
	static final java.util.Random sm_cRandom = new java.util.Random();
	public static int RandomInt(int n) { return n <= 0 ? 0 : sm_cRandom.nextInt(n); }
	public static int RandomInt(int a, int b) { return b <= a ? a : a + sm_cRandom.nextInt(b - a + 1); }
	public static float RandomFloat(float f) { return sm_cRandom.nextFloat() * f; }
	public static float RandomFloat(float a, float b) { return a + sm_cRandom.nextFloat() * (b - a); }
	// the module an object lives in: set when a module makes it, else the last active module (none once deleted)
	Module m_cOwnerModule = null;
	public Module GetModule()
	{
		if (m_cOwnerModule != null) return m_cOwnerModule;
		if (this instanceof Module) return (Module) this;
		return m_bDeleted || Module.sm_aActive.isEmpty() ? null : Module.sm_aActive.get(Module.sm_aActive.size() - 1);
	}
	void SetModule(Module m) { m_cOwnerModule = m; }
	/** Makes an object by class name without initializing it; the caller sets it up, then calls InitObject. */
	public static GameObject CreateObjectNoInit(String sClass)
	{
		try {
			return (GameObject) Class.forName(sClass).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			CrashLogError("[Engine] CreateObjectNoInit(" + sClass + ") failed: " + e + "\n");
			return null;
		}
	}
	/** Initializes an object made by CreateObjectNoInit (OnCreate, OnPostCreate). */
	public void InitObject() { OnCreate(); OnPostCreate(); }
	// the net transport (NetEngine, FreeMessager)
	int m_nNetId = -1;
	int m_nNetOwnerId = NetEngine.sm_nMyHostId;
	int m_nRole = NetEngine.sm_nMode == NetEngine._CLIENT ? 1 : 4;
	public static int CreateServer(String sName, int nPort, int nMaxConnections, String sPassword, int nLan) { return NetEngine.CreateServer(sName, nPort, nMaxConnections, sPassword, nLan); }
	public static void ShutdownServer() { if (NetEngine.sm_nMode == NetEngine._SERVER) NetEngine.Shutdown(); }
	public static int CreateClient(int nPort) { return NetEngine.CreateClient(nPort); }
	public static void DeleteClient() { NetEngine.DeleteClient(); }
	public static int InitClientHost(String sHostAddr, int nPort) { return NetEngine.InitClientHost(sHostAddr, nPort); }
	public static void Join(String sMapName, String sPassword, int nQueryId, int nQueryResult) { NetEngine.Join(sMapName, sPassword, nQueryId, nQueryResult); }
	public static int GetConnectingStatus() { return NetEngine.sm_nConnectingStatus; }
	public static void SetServerState(int nState, String sMapName) { NetEngine.sm_nServerState = nState; NetEngine.sm_sServerMap = sMapName; }
	public static boolean IsServer() { return NetEngine.sm_nMode == NetEngine._SERVER; }
	public static boolean AmIServer() { return NetEngine.sm_nMode == NetEngine._SERVER; }
	public static boolean AmIClient() { return NetEngine.sm_nMode == NetEngine._CLIENT; }
	public static boolean IsNetGame() { return NetEngine.sm_nMode != NetEngine._NONE; }
	public static String GetHostIP(int nHostId) { return NetEngine.GetHostIP(nHostId); }
	public static float GetAbsoluteTime() { return System.nanoTime() / 1.0e9f; }
	/** The latency (ms) to the server on a client, to the object's owner on the server. */
	public float GetLatency() { return NetEngine.GetLatency(AmIClient() ? 0 : m_nNetOwnerId); }
	public float GetLatency(int nHostId) { return NetEngine.GetLatency(nHostId); }
	public int GetRole() { return m_nRole; }
	public boolean IsRoleAuthority() { return m_nRole == 4; }
	public int GetNetOwnerID() { return m_nNetOwnerId; }
	public boolean GetNetIsOwner() { return m_nNetOwnerId == NetEngine.sm_nMyHostId; }
	public void ChangeNetOwner(GameObject cOwner) { m_nNetOwnerId = cOwner == null ? 0 : cOwner.m_nNetOwnerId; }
	public int GetNetID() { return m_nNetId; }
	public static int GetNetID(GameObject cObj) { return cObj == null ? -1 : cObj.m_nNetId; }
	/** Gives a locally made object a net id known to every host (e.g. a module's game mode); a client replicates objects once its level's module has one. */
	public void SetNetID(int nNetId) { NetEngine.Unregister(this); m_nNetId = nNetId; NetEngine.sm_aNetObjects.put(nNetId, this); NetEngine.FlushWaiting(); }
	public GameObject CreateObjectNet(String sClass, int nOwnerHostId) { return NetEngine.CreateObjectNet(sClass, nOwnerHostId); }
	public void EnableDisconnectTimeout(boolean bEnable) {}
	public static boolean IsDedicatedServer() { return NetEngine.sm_bDedicated && NetEngine.sm_nMode == NetEngine._SERVER; }
	public static int FileCRC32NoFileSystem(String sPath, int nStart, int nEnd) { return FileCRC32(sPath, nStart, nEnd); }
	void OnMessage() { MessageCancel(); }
	void OnHostJoinGame(int nHostId) {}
	void OnHostLeftGame(int nHostId) {}
	public void MessageNew(int nId) { NetEngine.MessageNew(this, nId); }
	public void MessageSend() { NetEngine.MessageSend(-1, -1); }
	public void MessageSendHost(int nHostId) { NetEngine.MessageSend(nHostId, -1); }
	public void MessageSendNotHost(int nHostId) { NetEngine.MessageSend(-1, nHostId); }
	public static void MessagePackInt(int n) { if (NetEngine.sm_cOut != null) NetEngine.Put(NetEngine.sm_cOut.cOut, 'I', n); }
	public static void MessagePackFloat(float f) { if (NetEngine.sm_cOut != null) NetEngine.Put(NetEngine.sm_cOut.cOut, 'F', f); }
	public static void MessagePackBoolean(boolean b) { if (NetEngine.sm_cOut != null) NetEngine.Put(NetEngine.sm_cOut.cOut, 'B', b); }
	public static void MessagePackString(String s) { if (NetEngine.sm_cOut != null) NetEngine.Put(NetEngine.sm_cOut.cOut, 'S', s); }
	public static void MessagePackStringBool(String s) { MessagePackString(s); }
	static java.io.DataInputStream MsgIn() { return NetEngine.sm_cIn == null ? null : NetEngine.sm_cIn.cIn; }
	public static int MessageUnPackInt() { Object v = NetEngine.Get(MsgIn(), 'I'); return v == null ? 0 : (Integer) v; }
	public static float MessageUnPackFloat() { Object v = NetEngine.Get(MsgIn(), 'F'); return v == null ? 0 : (Float) v; }
	public static boolean MessageUnPackBoolean() { Object v = NetEngine.Get(MsgIn(), 'B'); return v != null && (Boolean) v; }
	public static String MessageUnPackString() { Object v = NetEngine.Get(MsgIn(), 'S'); return v == null ? "" : (String) v; }
	public static String MessageUnPackStringBool(String sDefault) { Object v = NetEngine.Get(MsgIn(), 'S'); return v == null ? sDefault : (String) v; }
	public static int MessageGetId() { return NetEngine.sm_cIn == null ? -1 : NetEngine.sm_cIn.nId; }
	public static int MessageGetSenderId() { return NetEngine.sm_cIn == null ? -1 : NetEngine.sm_cIn.nSender; }
	public static void MessageEnd() { if (NetEngine.sm_cIn != null) NetEngine.sm_cIn.cIn = null; }
	public static void MessageCancel() { MessageEnd(); }
	public static void FreeMessageNew(int nId) { FreeMessager.New(nId); }
	public void FreeMessageSend(int nType, NetAddress cAddress) { FreeMessager.Send(this, nType, cAddress); }
	public static void FreeMessagePackInt(int n) { FreeMessager.Put('I', n); }
	public static void FreeMessagePackBoolean(boolean b) { FreeMessager.Put('B', b); }
	public static void FreeMessagePackString(String s) { FreeMessager.Put('S', s); }
	public static void FreeMessagePackStringBool(String s) { FreeMessager.Put('S', s); }
	public static int FreeMessageUnPackInt() { Object v = FreeMessager.Get('I'); return v == null ? 0 : (Integer) v; }
	public static boolean FreeMessageUnPackBoolean() { Object v = FreeMessager.Get('B'); return v != null && (Boolean) v; }
	public static String FreeMessageUnPackString() { Object v = FreeMessager.Get('S'); return v == null ? "" : (String) v; }
	public static String FreeMessageUnPackStringBool(String sDefault) { Object v = FreeMessager.Get('S'); return v == null ? sDefault : (String) v; }
	/** The sender of the free message being read; null outside a message. */
	public static NetAddress FreeMessageGetAddress() { return FreeMessager.sm_cIn == null ? null : FreeMessager.sm_cIn.cFrom; }
	public static void FreeMessageEnd() { FreeMessager.End(); }
	// save games (FileChunk, SGController)
	public static SGController cSG = new SGController();
	public static FileChunk NewFile(String sPath) { return FileChunk.NewFile(sPath); }
	public static FileChunk OpenFile(String sPath) { return FileChunk.OpenFile(sPath); }
	public static FileChunk NewChunk(int nID, FileChunk cParent) { return FileChunk.NewChunk(nID, cParent); }
	public static FileChunk LoadChunk(FileChunk cParent) { return FileChunk.LoadChunk(cParent); }
	public void SGSaveChunk(FileChunk cFCParent) {}
	public void SGLoadChunk(FileChunk cParentFC) {}
	public void SGUpdate() {}
	/** Reads a plain .scr script (see ParseKeyword); null for a missing file. */
	public static ParseKeyword ParseFile(String sPath) { return ParseKeyword.ReadFile(sPath); }

	static final List<GameObject> sm_aObjects = new ArrayList<>();
	static final List<String> sm_aMethodIds = new ArrayList<>();

	/** A method call waiting for its time. fPeriod > 0 repeats it. */
	static class Call
	{
		GameObject cObj; String sMethod; float fAt; float fPeriod;
		Call(GameObject o, String s, float at, float period) { cObj = o; sMethod = s; fAt = at; fPeriod = period; }
	}
	static final List<Call> sm_aCalls = new ArrayList<>();
	static final List<Call> sm_aFrameEnd = new ArrayList<>();

	static float sm_fTime = 0;
	static float sm_fTimeDelta = 1.0f / 30;

	String m_sObjName = "";
	boolean m_bDeleted = false;

	public GameObject()
	{
		sm_aObjects.add(this);
	}

	//------------------------------------------------------------ factory
	public static GameObject CreateObject(String sClass)
	{
		try {
			GameObject o = (GameObject) Class.forName(sClass).getDeclaredConstructor().newInstance();
			o.OnCreate();
			o.OnPostCreate();
			return o;
		} catch (ReflectiveOperationException e) {
			CrashLogError("[Engine] CreateObject(" + sClass + ") failed: " + e + "\n");
			if (e.getCause() != null) e.getCause().printStackTrace(System.out);
			return null;
		}
	}

	void OnCreate() {}
	void OnPostCreate() {}
	void OnDestroy() {}

	public void delete()
	{
		if (m_bDeleted) return;
		m_bDeleted = true;
		OnDestroy();
		DisableCallMethods();
		sm_aObjects.remove(this);
	}

	public boolean IsDeleted() { return m_bDeleted; }

	public void SetName(String sName) { m_sObjName = sName == null ? "" : sName; }
	public String GetName() { return m_sObjName; }

	public static GameObject GetObjectByName(String sName)
	{
		for (GameObject o : sm_aObjects) if (o.m_sObjName.equals(sName)) return o;
		return null;
	}

	public static GameObject[] GetObjectsFromClass(String sClass)
	{
		List<GameObject> l = new ArrayList<>();
		try {
			Class<?> c = Class.forName(sClass);
			for (GameObject o : sm_aObjects) if (c.isInstance(o)) l.add(o);
		} catch (ClassNotFoundException e) { }
		return l.toArray(new GameObject[0]);
	}

	public static GameObject[] GetObjectsOfClass(String sClass) { return GetObjectsFromClass(sClass); }

	//------------------------------------------------------------ time
	public static float GetTime() { return sm_fTime; }
	public static float GetTimeDelta() { return sm_fTimeDelta; }

	//------------------------------------------------------------ methods called by name
	public static int RegisterCallMethod(String sMethod)
	{
		int i = sm_aMethodIds.indexOf(sMethod);
		if (i >= 0) return i;
		sm_aMethodIds.add(sMethod);
		return sm_aMethodIds.size() - 1;
	}

	public void CallMethodIn(String sMethod, float fDelay) { sm_aCalls.add(new Call(this, sMethod, sm_fTime + fDelay, 0)); }
	public void CallMethodIn(int nMethod, float fDelay) { CallMethodIn(sm_aMethodIds.get(nMethod), fDelay); }
	public void CallMethodEvery(String sMethod, float fPeriod) { sm_aCalls.add(new Call(this, sMethod, sm_fTime + fPeriod, fPeriod)); }
	public void CallMethodEvery(int nMethod, float fPeriod) { CallMethodEvery(sm_aMethodIds.get(nMethod), fPeriod); }
	public void CallOnFrameEnd(String sMethod) { sm_aFrameEnd.add(new Call(this, sMethod, 0, 0)); }
	public void CallOnFrameEnd(int nMethod) { CallOnFrameEnd(sm_aMethodIds.get(nMethod)); }

	public void DisableCallMethod(String sMethod)
	{
		sm_aCalls.removeIf(c -> c.cObj == this && c.sMethod.equals(sMethod));
	}
	public void DisableCallMethod(int nMethod) { DisableCallMethod(sm_aMethodIds.get(nMethod)); }
	public void DisableCallMethods() { sm_aCalls.removeIf(c -> c.cObj == this); }

	/** Calls a no-argument method of this object by name, as the engine does. */
	public void CallMethod(String sMethod)
	{
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
		{
			try {
				Method m = c.getDeclaredMethod(sMethod);
				m.setAccessible(true);
				m.invoke(this);
				return;
			} catch (NoSuchMethodException e) {
				// look in the base class
			} catch (java.lang.reflect.InvocationTargetException e) {
				Throwable t = e.getCause();
				if (t instanceof RuntimeException) throw (RuntimeException) t;
				if (t instanceof Error) throw (Error) t;
				throw new RuntimeException(t);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		CrashLogError("[Engine] " + getClass().getName() + " has no method " + sMethod + "()\n");
	}

	/** Advances the clock by one frame and runs the calls that fall due (the host calls it). */
	static void RunTimedCalls(float fDelta)
	{
		sm_fTimeDelta = fDelta;
		sm_fTime += fDelta;
		List<Call> due = new ArrayList<>();
		for (Call c : sm_aCalls) if (c.fAt <= sm_fTime) due.add(c);
		for (Call c : due)
		{
			if (!sm_aCalls.contains(c)) continue;
			if (c.fPeriod > 0) c.fAt += c.fPeriod; else sm_aCalls.remove(c);
			if (!c.cObj.m_bDeleted || c.sMethod.equals("delete")) c.cObj.CallMethod(c.sMethod);
		}
	}

	/** Runs the CallOnFrameEnd queue, including calls queued while it runs. */
	static void RunFrameEndCalls()
	{
		while (!sm_aFrameEnd.isEmpty())
		{
			Call c = sm_aFrameEnd.remove(0);
			c.cObj.CallMethod(c.sMethod);
		}
	}

	//------------------------------------------------------------ log
	public static void LogR(String s) { Print(s); }
	public static void LogD(String s) { Print(s); }
	public static void LogInfo(String s) { Print(s); }
	public static void LogLine(String s) { Print(s); }
	public static void CrashLogInfo(String s) { Print(s); }
	public static void CrashLogError(String s) { Print("ERROR: " + s); }
	public static void CrashLogErrorD(String s) { Print("ERROR: " + s); }
	public static void CrashLogWarning(String s) { Print("WARNING: " + s); }
	public static void CrashLogWarningD(String s) { Print("WARNING: " + s); }
	public static void CrashLogTest(String s) { Print(s); }

	static void Print(String s)
	{
		if (s == null) s = "null";
		System.out.print(s.endsWith("\n") ? s : s + "\n");
		System.out.flush();
	}
}
