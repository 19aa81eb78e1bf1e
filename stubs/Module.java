/*
 * Stand-in for the engine's module (a screen-sized part of the game with its own frame
 * callback). Active modules get OnFrame from the host's frame loop; nothing is rendered.
 */
import java.util.ArrayList;
import java.util.List;

public class Module extends GameObject
{
	// members added for their callers:
	// the engine's physics push along a bullet's path; no physics here
	public void CreateSegmentForceGenerator(Vector vStart, Vector vEnd, float fRadius, float fForce, float fTime, int nFlags) {}
	// frames drawn so far (the stand-in draws none) and the camera of the first view
	public int GetRenderCounter() { return 0; }
	public Camera GetActiveCamera()
	{
		for (GameObject o : m_aViewCameras) if (o instanceof Camera) return (Camera) o;
		return null;
	}
	// cut-scenes: a movie plays for its length (nothing is shown); its start and end are reported
	void OnStartMovie(Movie cMovie) {}
	void OnEndMovie(Movie cMovie) {}
	Movie m_cMovie = null;
	public void PlayMovie(Movie cMovie)
	{
		m_cMovie = cMovie;
		OnStartMovie(cMovie);
		CallMethodIn("OnMovieTimeEnd", cMovie.fLength);
	}
	void OnMovieTimeEnd()
	{
		Movie cMovie = m_cMovie;
		m_cMovie = null;
		if (cMovie != null) OnEndMovie(cMovie);
	}
	public void MovieStopAll(boolean bFast) { DisableCallMethod("OnMovieTimeEnd"); OnMovieTimeEnd(); }
	// the map a module loaded; the precache progress a module shows
	String m_sModulePath = "";
	public String GetModulePath() { return m_sModulePath; }
	public void UpdatePrecacheProgress(float fProgress) {}
	// the grid of a 2-D module; the physics clock of a module's scene
	public void InitGrid(float fX, float fY, float fZ) {}
	public void ODE_SetCurrentTime(float fTime) {}
	/** Drops what a deactivated module left in the foreground; nothing is drawn, so nothing is left. */
	public void RemoveOtherForeground() {}
	// view order and sound listener of a view; the post-update hook the
	// engine runs each frame after OnFrame (GarageModule moves its camera there)
	public void MoveViewToTop(int nView) {}
	public void ListenerOnViewActive(int nView, boolean b) {}
	void OnPostUpdate() {}
	// the module's timer (a frozen timer stops its game time) and the
	// sprite screen clearing, which draws nothing
	boolean m_bTimerFreezed = true;
	public void TimerStart() { m_bTimerFreezed = false; }
	public void TimerStop() { m_bTimerFreezed = true; }
	public boolean IsTimerFreezed() { return m_bTimerFreezed; }
	public void SpriteClearColor(float r, float g, float b) {}
	public void SpriteClearScreen(boolean bClear) {}
	// the texture table and fonts of the UI, and the views (a camera shown in a
	// part of the screen; nothing is drawn, the view keeps its camera)
	public static TextureManager ms_TextureManager = null;
	public static Fonts fonts = new Fonts();
	final List<GameObject> m_aViewCameras = new ArrayList<>();
	public int AddView(String sName, GameObject cCamera, float fX, float fY, float fW, float fH) { m_aViewCameras.add(cCamera); return m_aViewCameras.size() - 1; }
	public void SetViewCamera(int nView, GameObject cCamera) { if (nView >= 0 && nView < m_aViewCameras.size()) m_aViewCameras.set(nView, cCamera); }
	public void ActivateView(int nView) {}
	public void ForceClearView(int nView, boolean b) {}
	public void ForceClearViewIndependent(int nView, boolean b1, boolean b2) {}
	// script expression variables: none are kept
	public static void ClearExpressionVarMan() {}
	// sound of the module: silent, the muted flag is kept
	boolean m_bSoundMuted = false;
	public boolean IsSoundMuted() { return m_bSoundMuted; }
	public void MuteAllSounds() { m_bSoundMuted = true; }
	public void UnMuteAllSounds() { m_bSoundMuted = false; }
	public void DeleteAllLevelSounds() { EngineSound.StopAll(); }
	public void UnPauseLevelSounds() { EngineSound.PauseAll(false); }
	public void UnPauseLevelStreams() {}

	static final List<Module> sm_aActive = new ArrayList<>();
	boolean m_bActive = false;

	public Module() {}

	void Activate()
	{
		if (!m_bActive) { m_bActive = true; sm_aActive.add(this); OnActivate(); }
	}

	void Deactivate()
	{
		if (m_bActive) { m_bActive = false; sm_aActive.remove(this); OnDeactivate(); }
	}

	boolean IsActive() { return m_bActive; }

	void OnActivate() {}
	void OnDeactivate() {}
	void OnFrame() {}

	/** The module goes with its windows (the windows whose module it is). */
	public void delete()
	{
		Deactivate();
		for (GameObject o : new ArrayList<>(sm_aObjects))
			if (o instanceof UIWindow && o.m_cOwnerModule == this && !o.IsDeleted()) ((UIWindow) o).Remove();
		super.delete();
	}

	/** One frame of every active module (the host calls it). */
	static void FrameAll()
	{
		for (Module m : new ArrayList<>(sm_aActive)) if (m.m_bActive) { m.OnFrame(); if (m.m_bActive) m.OnPostUpdate(); }
	}
}
