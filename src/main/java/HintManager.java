import java.util.ArrayList;

/**
 * The hints of a single-player level (created by name by GameModeSingle): it reads the hints
 * script, shows a hint when its game event happens (OnGameEvent) or when a level action asks for
 * it (EnableHint, the act_HintWait is told when it closes), one at a time.
 * Script: Hint("ID", "&Text&", pause, duration, gameEvent, multipleUse)
 */
public class HintManager extends GameObject
{
	static String _HINTS_FILE = "Data/Hints.scr";
	static final float _DURATION_TIME_PER_CHAR = 0.06f;
	static final float _MIN_AUTO_DURATION = 2.0f;
	static final float _MAX_AUTO_DURATION = 10.0f;

	protected ArrayList<Hint> m_aHints = new ArrayList<Hint>();
	protected Hint m_cActiveHint = null;
	protected act_HintWait m_cInvoker = null;
	protected boolean m_bActive = false;
	protected ArrayList<Hint> m_aShownOnHUD = new ArrayList<Hint>();

	void OnCreate()
	{
		super.OnCreate();
		ParseHints(_HINTS_FILE);
	}

	void ParseHints(String sFile)
	{
		ParseKeyword cRoot = ParseFile(sFile);
		if (cRoot == null)
			return;
		for (ParseKeyword cKey = cRoot; cKey != null; cKey = cKey.GetNext())
		{
			if (!cKey.Equals("Hint"))
				continue;
			Hint cHint = (Hint)CreateObject("Hint");
			cHint.m_sId = cKey.GetSParam(0);
			cHint.m_sText = cKey.GetSParam(1);
			cHint.m_bPauseGame = cKey.GetIParam(2) != 0;
			cHint.m_fDurationTime = cKey.GetFParam(3);
			cHint.m_nGameEvent = cKey.GetIParam(4);
			cHint.m_bMultipleUse = cKey.GetIParam(5) != 0;
			AddHint(cHint);
		}
		cRoot.delete();
	}

	public void AddHint(Hint cHint)
	{
		cHint.Init(this);
		m_aHints.add(cHint);
	}

	public Hint FindHint(String sId)
	{
		for (Hint cHint : m_aHints)
			if (cHint.GetId() != null && cHint.GetId().equals(sId))
				return cHint;
		return null;
	}

	public void Activate() { m_bActive = true; }
	public void Deactivate() { m_bActive = false; DisableCurrentHint(); }
	public boolean IsActive() { return m_bActive; }

	/** Shows the first enabled hint bound to the game event, if none is shown. */
	public void OnGameEvent(int nEventId)
	{
		if (!m_bActive || m_cActiveHint != null)
			return;
		for (Hint cHint : m_aHints)
			if (cHint.m_nGameEvent == nEventId && cHint.IsEnabled())
			{
				ShowHint(cHint, null);
				return;
			}
	}

	public void EnableHint(String sHintId, act_HintWait cInvoker)
	{
		Hint cHint = FindHint(sHintId);
		if (cHint == null)
		{
			CrashLogError("[HintManager] no hint " + sHintId + "\n");
			if (cInvoker != null)
				cInvoker.OnHintFinished();
			return;
		}
		DisableCurrentHint();
		ShowHint(cHint, cInvoker);
	}

	void ShowHint(Hint cHint, act_HintWait cInvoker)
	{
		m_cActiveHint = cHint;
		m_cInvoker = cInvoker;
		cHint.Activate();
	}

	public void DisableCurrentHint()
	{
		if (m_cActiveHint != null)
			m_cActiveHint.Deactivate();
	}

	/** The active hint closed: the level action waiting for it goes on. */
	public void HintDeactivated()
	{
		m_cActiveHint = null;
		act_HintWait cInvoker = m_cInvoker;
		m_cInvoker = null;
		if (cInvoker != null)
			cInvoker.OnHintFinished();
	}

	void HintDisplayStarted(Hint cHint)
	{
		m_aShownOnHUD.add(cHint);
	}

	public Hint GetActiveHint() { return m_cActiveHint; }
	public float GetDurationTimePerChar() { return _DURATION_TIME_PER_CHAR; }

	public float VerifyAutoTimeDuration(float fDuration)
	{
		return Math.max(_MIN_AUTO_DURATION, Math.min(_MAX_AUTO_DURATION, fDuration));
	}
}
