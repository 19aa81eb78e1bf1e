//==============================================================================================================
public class GUIOptionsControlSlider extends GUIOptionsControl
{
	/**
	 * Set from "ID_SLIDER" in OnInit. Every value method goes through it, so OnInit must run
	 * first.
	 */
	GUISlider m_oSlider;
	public class Idle extends UIButton.Idle
	{
		// 203 = left, 205 = right
		void OnKeyPressed(int nKey_, char nASCII_)
		{
			// Keys need an active, enabled, non-editing, focused control. Each press moves the
			// slider one step, with no repeat. When the matching arrow is disabled, the key falls
			// through to the base handler.
			if (!m_bActive || m_bDisabled) return;
			if (m_bEditState) return;
			if (!m_bFocus) return;

			if(nKey_ == 203 && !m_oLeft.m_bDisabled)
			{
				OnLeftBtn();
				m_oLeft.SetCheck(true);
			}
			else if(nKey_ == 205 && !m_oRight.m_bDisabled)
			{
				OnRightBtn();
				m_oRight.SetCheck(true);
			}
			else super.OnKeyPressed(nKey_, nASCII_);
		}

		void OnKeyReleased(int nKey_, char nASCII_)
		{
			if (!m_bActive || m_bDisabled) return;
			if (m_bEditState) return;
			if (!m_bFocus) return;

			// Releasing the key unchecks the arrow that the press checked.
			if(nKey_ == 203 && !m_oLeft.m_bDisabled)
			{
				m_oLeft.SetCheck(false);
			}
			else if(nKey_ == 205 && !m_oRight.m_bDisabled)
			{
				m_oRight.SetCheck(false);
			}
			else super.OnKeyReleased(nKey_, nASCII_);
		}
	};

	public void OnInit()
	{
		super.OnInit();
		m_oSlider = (GUISlider)GetElem("ID_SLIDER");
	}


	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
		super.OnUICommand(oSender_, nCommand_);
		// Commands 0 and 1 from either arrow both step the slider.
		if(nCommand_ == 0 || nCommand_ == 1)
		{
			if(oSender_.m_sId.equals("ID_BTN_LEFT"  )) OnLeftBtn();
			else if(oSender_.m_sId.equals("ID_BTN_RIGHT" )) OnRightBtn();
		}
	}
	
	void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags)
	{}
	void OnMouseEnter(float fMouseX, float fMouseY)
	{}

	/**
	 * Moves the slider by -1 or +1 and sends Command(this, 7).
	 */
	void OnLeftBtn() {m_oSlider.MoveSliderRel(-1); Command(this, 7); }
	void OnRightBtn(){m_oSlider.MoveSliderRel(1);  Command(this, 7); }

	/**
	 * Both delegate to the slider. SetValue sends no Command 7.
	 */
	int GetValue() {return m_oSlider.GetValue();}

	void SetValue(int nValue_) {m_oSlider.SetValue(nValue_);}
}
//==============================================================================================================
