/**
 * Network game HUD panel showing points, a remaining-time clock, an info line and a warning line.
 * Each post-beings update, whenever GameMode.cSingleton exists, it shows itself and passes itself
 * to UpdateHudNet. Each Show* setter caches its last value and returns early when it is unchanged;
 * null, or a negative time, hides that element. A time of 10 seconds or less, or any warning,
 * starts a self-rescheduling blink chain through CallMethodIn plus a sound whose id is kept for
 * DeleteSound. Hide stops both, OnDestroy stops the sounds.
 */
public class HUDNetGameMode extends HUDComponent
{
	/**
	 * Variables
	 **/
	// components
	private UIStatic	m_cPoints = null;
	private UIWindow	m_cTimeIcon = null;
	private UIStatic	m_cTime = null;
	private UIStatic	m_cInfo = null;
	private UIStatic	m_cWarning = null;

	/**
	 * Instance fields shared by the time and warning blink chains as their on and off delays in
	 * seconds.
	 */
	float _BLINKING_ON_TIME = 0.15f;
	float _BLINKING_OFF_TIME = 0.15f;

	/**
	 * Functions
	 **/
	public void OnInit()
	{
		super.OnInit();

		// get components
		m_cPoints = (UIStatic)GetElem("ID_POINTS");
		m_cTimeIcon = GetElem("ID_TIME_ICON");
		m_cTime = (UIStatic)GetElem("ID_TIME");
		m_cInfo = (UIStatic)GetElem("ID_INFO");
		m_cWarning = (UIStatic)GetElem("ID_WARNING");

		// info is broader
		Vector vTemp = new Vector();
		m_cInfo.GetLogicSize(vTemp);
		// Only the X component of the logic size is replaced, so the info static becomes 1.0 wide
		// and keeps its other size.
		vTemp.fX = 1.0f;
		m_cInfo.SetLogicSize(vTemp);
	}

	public void OnDestroy()
	{
		// Sound ids are released before the base class tears the component down.
		StopSoundTime();
		StopSoundWarning();
		super.OnDestroy();
	}

	/**
	 * Functions
	 **/
	public void SetParams(Being being, HUDManager cHud)
	{
		super.SetParams(being, cHud);

		// Hide is the override below, which also clears every cached value and stops blinking and
		// sounds.
		if(m_Being != null && m_Being.GetNetIsOwner())
		{
			Show();
		} 
		else 
		{
			Hide();
		}
	}

	public void OnPostBeingsUpdate()
	{
		super.OnPostBeingsUpdate();

		if(GameMode.cSingleton != null)
		{
			// Shows the component whenever a game mode exists, even after SetParams hid it for a
			// non-owner.
			if(!IsVisible())
				Show();
	
			GameMode.cSingleton.UpdateHudNet(this);
		}
	}

	//
	// points
	//

	String m_sPoints = null;

	public void ShowPoints(String sText)
	{
		if(m_cPoints == null)
			return;

		// StringEquals counts two nulls as equal, so a repeated null only hides once.
		if(StringEquals(m_sPoints, sText))
			return;

		m_sPoints = sText;
		if(m_sPoints != null)
		{
			m_cPoints.SetText(m_sPoints);
			m_cPoints.SetVisible(true);
		} 
		else 
		{
			m_cPoints.SetVisible(false);
		}
	}

	//
	// time
	//

	int m_nTime = -1;
	static final int _TIME_TO_START_BLINK = 10;

	public void ShowTime(int nTime)
	{
		if(m_cTime == null)
			return;

		if(m_nTime == nTime)
			return;

		m_nTime = nTime;

		String sTime = m_nTime >= 0 ? TimeToString(m_nTime) : null;
		
		if(sTime != null)
		{
			m_cTime.SetText(sTime);
			// While blinking, BlinkTime owns the time text's visibility, so it is not forced
			// visible here.
			if(!m_cTime.IsVisible() && !m_bBlinkingTime)
			{
				m_cTime.SetVisible(true);
				m_cTimeIcon.SetVisible(true);
			}

			// Example: a drop from 11 to 10 starts blinking and the sound once; a later rise to 30
			// stops both; values in between leave the current state running.
			if(m_nTime <= _TIME_TO_START_BLINK && !m_bBlinkingTime)
			{
				StartBlinkingTime();
				StartSoundTime();
			}
			else if(m_nTime > _TIME_TO_START_BLINK && m_bBlinkingTime)
			{
				StopBlinkingTime();
				StopSoundTime();
			}
		} 
		else 
		{
			StopBlinkingTime();
			StopSoundTime();
			m_cTime.SetVisible(false);
			m_cTimeIcon.SetVisible(false);
		}
	}

	/**
	 * Formats seconds as zero-padded minutes and seconds: 125 gives 2 minutes and 5 seconds,
	 * "02:05"; minutes above 99 print all their digits.
	 */
	static String TimeToString(int nTime)
	{
		String sTime = "";
		int nSec = nTime;
		int nMin = nTime / 60;
		nSec = nSec - (nMin * 60);
		sTime = sTime + (nMin < 10 ? "0" : "") + nMin + ":" + (nSec < 10 ? "0" : "") + nSec;
		return sTime;
	}

	//
	// time blinking
	//
	private boolean m_bBlinkingTime = false;
	static final String _SOUND_TIME_NAME = "time_out.wav";

	void StartBlinkingTime()
	{
		m_bBlinkingTime = true;
		// Cancelling before scheduling keeps a single BlinkTime chain even if this is called
		// twice.
		DisableCallMethod("BlinkTime");
		CallMethodIn("BlinkTime", _BLINKING_ON_TIME);
	}

	void StopBlinkingTime()
	{
		m_bBlinkingTime = false;
		DisableCallMethod("BlinkTime");
		m_cTime.Show();
	}

	/**
	 * Reschedules itself on every call, so it runs until StopBlinkingTime cancels it.
	 */
	void BlinkTime()
	{
		if(m_cTime.IsVisible())
		{
			m_cTime.Hide();
			CallMethodIn("BlinkTime", _BLINKING_OFF_TIME);
		}
		else
		{
			m_cTime.Show();
			CallMethodIn("BlinkTime", _BLINKING_ON_TIME);
		}
	}

	//
	// time blinking sound
	//
	int m_nSountTimeId = 0;

	void StartSoundTime()
	{
		StopSoundTime();
		m_nSountTimeId = PlaySound2D(_SOUND_TIME_NAME, true);
	}
	
	void StopSoundTime()
	{
		DisableCallMethod("StopSoundTime");
		if(m_nSountTimeId != 0)
		{
			DeleteSound(m_nSountTimeId);
			m_nSountTimeId = 0;
		}
	}

	//
	// info
	//

	String m_sInfo = null;

	public void ShowInfo(String sText)
	{
		if(m_cInfo == null)
			return;

		// A changed text first hides the static, so the code below makes it visible again with the
		// new text.
		if(m_cInfo != null && !StringEquals(m_sInfo, sText))
		{
			m_cInfo.SetVisible(false);
		}

		if(StringEquals(m_sInfo, sText))
			return;

		m_sInfo = sText;
		if(m_sInfo != null)
		{
			m_cInfo.SetText(m_sInfo);
			if(!m_cInfo.IsVisible())
				m_cInfo.SetVisible(true);
		} 
		else 
		{
			m_cInfo.SetVisible(false);
		}
	}

	//
	// warning part
	//

	String m_sWarning = null;

	public void ShowWarning(String sText)
	{
		if(m_cWarning == null)
			return;

		if(StringEquals(m_sWarning, sText))
			return;

		m_sWarning = sText;
		if(m_sWarning != null)
		{
			m_cWarning.SetText(m_sWarning);
			if(!m_cWarning.IsVisible())
				m_cWarning.SetVisible(true);
			StartBlinkingWarning();
			StartSoundWarning();
		} 
		else 
		{
			StopBlinkingWarning();
			StopSoundWarning();
			m_cWarning.SetVisible(false);
		}
	}

	//
	// warning blinking
	//
	private boolean m_bBlinkingWarning = false;
	static final String _SOUND_WARNING_NAME = "money_out.wav";
	/**
	 * The warning sound is cut after 4 seconds by a scheduled StopSoundWarning, while the text
	 * keeps blinking until the warning is cleared.
	 */
	static final float _SOUND_WARNING_TIME = 4.0f;

	void StartBlinkingWarning()
	{
		m_bBlinkingWarning = true;
		DisableCallMethod("BlinkWarning");
		CallMethodIn("BlinkWarning", _BLINKING_ON_TIME);
	}

	void StopBlinkingWarning()
	{
		m_bBlinkingWarning = false;
		DisableCallMethod("BlinkWarning");
		m_cWarning.Show();
	}

	void BlinkWarning()
	{
		if(m_cWarning.IsVisible())
		{
			m_cWarning.Hide();
			CallMethodIn("BlinkWarning", _BLINKING_OFF_TIME);
		}
		else
		{
			m_cWarning.Show();
			CallMethodIn("BlinkWarning", _BLINKING_ON_TIME);
		}
	}

	//
	// warning blinking sound
	//
	int m_nSoundWarningId = 0;

	void StartSoundWarning()
	{
		StopSoundWarning();
		m_nSoundWarningId = PlaySound2D(_SOUND_WARNING_NAME, true);
		CallMethodIn("StopSoundWarning", _SOUND_WARNING_TIME);
	}
	
	void StopSoundWarning()
	{
		// Cancels the pending timed stop, so an older timer cannot cut short a sound started
		// later.
		DisableCallMethod("StopSoundWarning");
		if(m_nSoundWarningId != 0)
		{
			DeleteSound(m_nSoundWarningId);
			m_nSoundWarningId = 0;
		}
	}

	/**
	 * Passing null and -1 clears each cached value, so the next non-null value after a Hide is
	 * always applied.
	 */
	public void Hide()
	{
		ShowPoints(null);
		ShowInfo(null);
		ShowWarning(null);
		ShowTime(-1);
		super.Hide();
	}

	boolean StringEquals(String sTest1, String sTest2)
	{
		if(sTest1 == null && sTest2 == null)
			return true;
		if(sTest1 == null || sTest2 == null)
			return false;
		return sTest1.equals(sTest2);
	}
}
