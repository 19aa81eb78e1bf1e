/**
 * Displays the game mode's active hint on the HUD. Each post-beings update polls
 * m_Being.m_Module.m_GameMode for the active hint. Only when that hint differs by reference from
 * the cached m_cHint does it hide all three windows, cache the new hint and show it, unless the
 * hint pauses the game. ShowHint writes the hint text into the info window and sets the frame and
 * back to opposite visibility. The blink state and the cached hint are written to save chunk 1189
 * and read back in the same order.
 */
public class HUDHint extends HUDComponent
{
	/**
	 * Variables
	 **/
	private UIWindowInfo m_cMainWindow = null;
	private UIWindow m_cFrame = null;
	private UIWindow m_cBack = null;

	static final boolean _BLINKING = false; 
	static final float _BLINKING_ON_TIME = 0.15f;
	static final float _BLINKING_OFF_TIME = 0.15f;
	/**
	 * Number of hide/show cycles; each cycle lasts _BLINKING_ON_TIME plus _BLINKING_OFF_TIME, so
	 * 15 cycles run 15 × 0.3 = 4.5 seconds.
	 */
	static final int _BLINKING_CNT = 15;

	/**
	 * Functions
	 **/
	public void OnCreate()
	{
		super.OnCreate();
		ActivateOnModule();
		m_bVisibleUnderMenuInGame = false;
	}

	public void OnInit()
	{
		super.OnInit();

		m_cMainWindow = (UIWindowInfo)GetElem("ID_HINT_WINDOW_INFO");
		// assign font size
		m_cMainWindow.SetInfoAddSize(0.5f);

		m_cFrame = GetElem("ID_FRAME");
		m_cBack = GetElem("ID_BACK");

		// The component itself stays shown; HideHint then hides the child windows so nothing
		// appears until a hint arrives.
		Show();
		
		HideHint();
	}

	public void OnPostBeingsUpdate()
	{
		super.OnPostBeingsUpdate();

		if(m_Being == null)
			return;
		if(m_Being.m_Module == null)
			return;
		if(m_Being.m_Module.m_GameMode == null)
			return;

		Hint cHint = m_Being.m_Module.m_GameMode.GetActiveHint();
		// If the active hint becomes null, the old one is hidden and null is cached, so the same
		// hint returning later counts as a change again.
		if(m_cHint != cHint)
		{
			HideHint();
			m_cHint = cHint;
			if(m_cHint != null && (m_cHint.m_bPauseGame == false) && (_BLINKING == false))
			{
				ShowHint(m_cHint);		// hints that pause the game are not shown here
			}
		}

		// keep the frame and back laid out while visible
		if(m_cFrame != null && m_cFrame.IsVisible())
		{
			m_cFrame.OnSizeAndPos();
		}
		if(m_cBack != null && m_cBack.IsVisible())
		{
			m_cBack.OnSizeAndPos();
		}
	}

	void ShowHint(Hint cHint)
	{
		if(m_cMainWindow != null)
		{
			m_cMainWindow.SetInfo(cHint.GetText());
			m_cMainWindow.Show();

			if(_BLINKING == true)
			{
				InitBlinking();
			}
		}

		if(m_cFrame != null)
		{
			m_cFrame.OnSizeAndPos();
			m_cFrame.SetVisible(cHint.ShouldShowFrameOnHud());
		}

		if(m_cBack != null)
		{
			m_cBack.OnSizeAndPos();
			m_cBack.SetVisible(!cHint.ShouldShowFrameOnHud());
		}
	}

	public void HideHint()
	{
		if(m_cMainWindow != null)
			m_cMainWindow.Hide();
		if(m_cFrame != null)
			m_cFrame.Hide();
		if(m_cBack != null)
			m_cBack.Hide();

		// Cancels a pending BlinkText so a scheduled blink cannot show the window again after it
		// was hidden.
		DisableCallMethod("BlinkText");
	}

	private boolean m_bBlinkingOn = false;
	private int m_nBlinkingCnt = 0;

	void InitBlinking()
	{
		m_nBlinkingCnt = _BLINKING_CNT;
		m_bBlinkingOn = true;
		DisableCallMethod("BlinkText");
		if(m_nBlinkingCnt > 0)
			CallMethodIn("BlinkText", _BLINKING_ON_TIME);
	}
	/**
	 * Alternates phases: with m_bBlinkingOn true it hides and waits the off time, otherwise it
	 * shows, counts one cycle down and waits the on time while cycles remain; the flag flips on
	 * every call.
	 */
	void BlinkText()
	{
		if(m_bBlinkingOn)
		{
			m_cMainWindow.Hide();
			CallMethodIn("BlinkText", _BLINKING_OFF_TIME);
		} 
		else 
		{
			m_cMainWindow.Show();
			m_nBlinkingCnt--;
			if(m_nBlinkingCnt > 0)
				CallMethodIn("BlinkText", _BLINKING_ON_TIME);
		}

		m_bBlinkingOn = !m_bBlinkingOn;
	}

	private Hint m_cHint = null;

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[" + "HUDHint" + ".SGSaveChunk]\n");

		FileChunk cFC = GameObject.NewChunk(1189, cFCParent);

		super.SGSaveChunk(cFC);

		cFC.SaveBool(m_bBlinkingOn);
		cFC.SaveInt(m_nBlinkingCnt);

		cFC.SaveObjectRef(m_cHint);

		cFC.delete();
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[" + "HUDHint" + ".SGLoadChunk]\n");

		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// A chunk with another id is skipped: no field is read and the current values stay.
		if(cFC.GetID() == 1189)
		{
			super.SGLoadChunk(cFC);

			m_bBlinkingOn = cFC.LoadBool();
			m_nBlinkingCnt = cFC.LoadInt();

			m_cHint = (Hint)cFC.LoadObjectRef();
		}

		cFC.delete();
	}

	public void SGUpdate()
	{
		super.SGUpdate();
	}
}
