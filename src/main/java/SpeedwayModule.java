/**
 * The stadium module: the race screens (a GUIModule of its own), the commentator, the cameras
 * and the track shape the bikes follow. Its frame runs the race of the current game.
 *
 * The stadium maps are not written, so the track is the plain speedway oval set from the
 * stadium's length and width: two straights along X between the curve centres m_vSM_S and
 * m_vSM_N, and two half-circle curves around them. The named objects of the map that the race
 * code looks up (the start machine, the start boxes) are made here as blank placeholders.
 */
public class SpeedwayModule extends GUIModule
{
	static final String CS_ENGINE = "ID_ENGINE";
	static final String CS_FRAME = "ID_FRAME";
	static final String CS_WHEEL_F = "ID_WHEEL_F";
	static final String CS_WHEEL_R = "ID_WHEEL_R";
	static final String CS_CLUTCH = "ID_CLUTCH";
	static final String CS_OIL = "ID_OIL";
	static final String CS_RACK = "ID_RACK";
	static final String CS_CAM = "ID_CAM";

	/**
	 * Keeps the camera mode the race screens ask for and the rider the camera follows.
	 */
	static class CameraManager
	{
		int		m_iMode = 1;
		Rider	m_oTarget;
		Vector	m_vPos = new Vector();

		void SetMode(int iMode_)        { m_iMode = iMode_; }
		int GetMode()                   { return m_iMode; }
		void SetTarget(Rider rider_)    { m_oTarget = rider_; }

		void OnODEPostUpdate()
		{
			if (m_oTarget != null && m_oTarget.m_Motor != null)
				m_oTarget.m_Motor.GetPosition(m_vPos);
		}
	}

	Commentator		m_oCommentator;
	CameraManager	m_oCameraManager = new CameraManager();
	String			m_sLookAt = CS_ENGINE;
	boolean			m_bPaused = false;
	boolean			m_bGarageSmallObjects = true;

	// track shape
	boolean			m_bSM = true;
	Vector			m_vSM_S = new Vector();
	Vector			m_vSM_N = new Vector();
	Vector			m_vSM_Center = new Vector();
	Vector			m_vSM_Dir = new Vector(1, 0, 0);
	Vector			m_vSM_Right = new Vector(0, 0, 1);
	float			m_fSM_StraightLength = 8000.0f;
	float			m_fSM_StraightWidth = 1000.0f;
	float			m_fSM_StraightRadiusMin = 2500.0f;
	float			m_fSM_StraightRadiusMax = 3500.0f;
	float			m_fSM_CurveRadiusMin = 2500.0f;
	float			m_fSM_CurveRadiusMax = 3500.0f;
	float			m_fSM_CurveRadiusMean = 3000.0f;
	float			m_fSM_TrackLength = 35000.0f;
	int				m_iSMPointCount = 33;

	public void OnPostCreate()
	{
		UnMuteAllSounds();
		TimerStart();
		m_oCommentator = (Commentator)CreateObject("Commentator");
		SetTrackShape(350.0f, 10.0f);
	}

	/**
	 * Shape of the oval from the track's length and width in metres.
	 */
	void SetTrackShape(float fLength_, float fWidth_)
	{
		if (fLength_ <= 0) fLength_ = 350.0f;
		if (fWidth_ <= 0) fWidth_ = 10.0f;
		m_fSM_TrackLength = fLength_ * 100.0f;
		m_fSM_StraightWidth = fWidth_ * 100.0f;
		m_fSM_StraightLength = m_fSM_TrackLength * 0.25f;
		m_fSM_CurveRadiusMean = (m_fSM_TrackLength - 2 * m_fSM_StraightLength) / (2.0f * (float)Math.PI);
		m_fSM_StraightRadiusMin = m_fSM_CurveRadiusMin = m_fSM_CurveRadiusMean - m_fSM_StraightWidth * 0.5f;
		m_fSM_StraightRadiusMax = m_fSM_CurveRadiusMax = m_fSM_CurveRadiusMean + m_fSM_StraightWidth * 0.5f;
		m_vSM_S.Set(-m_fSM_StraightLength * 0.5f, 0, 0);
		m_vSM_N.Set(m_fSM_StraightLength * 0.5f, 0, 0);
		m_vSM_Center.Set(0, 0, 0);
	}

	/**
	 * Loads the stadium: the track shape and the placeholders of the map's named objects.
	 */
	void LoadStadium(Stadium stadium_)
	{
		if (stadium_ != null)
			SetTrackShape(stadium_.m_fTrackLength, stadium_.m_fTrackWidth);
		if (GetObjectByName("START_MACHINE") == null)
		{
			StartMachine sm = new StartMachine();
			sm.SetName("START_MACHINE");
			Vector p = new Vector(), d = new Vector();
			TrackPoint(0.0f, 0.5f, p, d);
			sm.SetPosition(p);
			sm.SetDir(d);
		}
		for (int i = 0; i < 4; i++)
		{
			String name = "START_BOX_" + (char)('A' + i);
			if (GetObjectByName(name) != null)
				continue;
			MeshObject box = new MeshObject();
			box.SetName(name);
			Vector p = new Vector(), d = new Vector();
			TrackPoint(0.0f, 0.15f + 0.2f * i, p, d);
			box.SetPosition(p);
			box.SetDir(d);
		}
	}

	/**
	 * The start boxes of the map, A to D from the inside.
	 */
	StartBox[] GetStartBoxes()
	{
		StartBox[] boxes = new StartBox[4];
		for (int i = 0; i < 4; i++)
		{
			MeshObject o = (MeshObject)GetObjectByName("START_BOX_" + (char)('A' + i));
			if (o != null)
				boxes[i] = new StartBox(o, i);
		}
		return boxes;
	}

	/**
	 * Point of the track at lap progress fProgress_ (0 the start line, in the middle of the home
	 * straight) and width fWidth_ (0 inner edge, 1 outer edge), and the direction of the ride
	 * there (vDir_ may be null).
	 */
	void TrackPoint(float fProgress_, float fWidth_, Vector vPos_, Vector vDir_)
	{
		float r = m_fSM_CurveRadiusMin + fWidth_ * m_fSM_StraightWidth;
		float L = m_fSM_StraightLength;
		float curve = (float)Math.PI * m_fSM_CurveRadiusMean;
		float total = 2 * L + 2 * curve;
		float s = (fProgress_ - (float)Math.floor(fProgress_)) * total;
		float dx, dz, fx, fz;
		if (s < L * 0.5f)
		{
			// home straight, start line to the first curve
			dx = s; dz = -r; fx = 1; fz = 0;
			vPos_.Set(m_vSM_Center.fX + dx, 0, m_vSM_Center.fZ + dz);
		}
		else if (s < L * 0.5f + curve)
		{
			float a = (s - L * 0.5f) / curve * (float)Math.PI;
			vPos_.Set(m_vSM_N.fX + r * (float)Math.sin(a), 0, m_vSM_N.fZ - r * (float)Math.cos(a));
			fx = (float)Math.cos(a); fz = (float)Math.sin(a);
		}
		else if (s < L * 1.5f + curve)
		{
			float t = s - (L * 0.5f + curve);
			vPos_.Set(m_vSM_N.fX - t, 0, m_vSM_N.fZ + r);
			fx = -1; fz = 0;
		}
		else if (s < L * 1.5f + 2 * curve)
		{
			float a = (s - (L * 1.5f + curve)) / curve * (float)Math.PI;
			vPos_.Set(m_vSM_S.fX - r * (float)Math.sin(a), 0, m_vSM_S.fZ + r * (float)Math.cos(a));
			fx = -(float)Math.cos(a); fz = -(float)Math.sin(a);
		}
		else
		{
			float t = s - (L * 1.5f + 2 * curve);
			vPos_.Set(m_vSM_S.fX + t, 0, m_vSM_S.fZ - r);
			fx = 1; fz = 0;
		}
		if (vDir_ != null)
			vDir_.Set(fx, 0, fz);
	}

	/** Inner edge points of the track, m_iSMPointCount around the lap. */
	Vector GetSMPoint_In(int i_)
	{
		Vector v = new Vector();
		TrackPoint((float)i_ / (m_iSMPointCount - 1), 0.0f, v, null);
		return v;
	}

	/** Outer edge points of the track. */
	Vector GetSMPoint_Out(int i_)
	{
		Vector v = new Vector();
		TrackPoint((float)i_ / (m_iSMPointCount - 1), 1.0f, v, null);
		return v;
	}

	//------------------------------------------------------------ frame and pause

	public void OnFrame()
	{
		super.OnFrame();
		GameType game = GameType.GetInstance();
		// a stopped module timer (pause, a paused replay) stops the game's time
		if (game != null && game.m_oRaceMgr != null && !m_bPaused)
			game.m_oRaceMgr.Update(IsTimerFreezed() ? 0.0f : GetTimeDelta());
	}

	void SetPause(boolean bPause_)
	{
		m_bPaused = bPause_;
		GameType game = GameType.GetInstance();
		if (game != null && game.m_oRaceMgr != null)
			game.m_oRaceMgr.SetPause(bPause_);
		if (bPause_)
		{
			MuteAllSounds();
			TimerStop();
		}
		else
		{
			UnMuteAllSounds();
			TimerStart();
		}
	}

	/**
	 * Escape in a running race opens the pause screen; otherwise the current screen gets it.
	 */
	public void OnEscape()
	{
		GameType game = GameType.GetInstance();
		if (game != null && game.m_oRaceMgr != null && game.m_oRaceMgr.IsRacing() && !m_bPaused)
		{
			SetPause(true);
			ShowGUI(GUI_TOURNAMENT_PAUSE, game.m_oRaceMgr);
			return;
		}
		if (FindGUI(m_nCurGUI) != null)
			super.OnEscape();
	}

	//------------------------------------------------------------ cameras and looks

	void LookAt(String sSetName_)
	{
		m_sLookAt = sSetName_;
	}

	void CameraOnInitialPos()
	{
		m_oCameraManager.SetMode(16);
	}

	void ShowGarageSmallObjects(boolean bShow_)
	{
		m_bGarageSmallObjects = bShow_;
	}

	public void SetMusic(boolean set, int MusicID)
	{
		if (set)
			RandomTrackPlayer.GetSingleton().NextRandomTrack(this);
	}
}
