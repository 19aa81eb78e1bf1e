/**
 * A left/right selector that steps through a list of named options, each carrying a
 * caller-supplied data object. Options live in m_vOptions, and adding, removing or clearing them
 * reruns UpdateElements. UpdateElements widens the middle option button to fit the longest name,
 * lays out the right arrow, option and left arrow from the control's right edge, and then narrows
 * the label to fill the space left. Every selection change goes through SetSelected, which shows
 * the name, issues a command and refreshes the arrows' enabled states through UpdateButtons. Arrow
 * clicks, option clicks and arrow keys all arrive at OnUICommand as command 0 from the matching
 * button, and a held arrow key repeats its step every 0.3 seconds until it is released or another
 * key is pressed.
 */
public class UIOptionsControlSelect extends UIOptionsControl
{
	static final String ID_BTN_LEFT = "ID_BTN_LEFT";
	static final String ID_BTN_RIGHT = "ID_BTN_RIGHT";
	static final String ID_OPTION = "ID_OPTION";

	UIButton m_cBtnLeft = null;
	UIButton m_cBtnRight = null;
	UIButton m_cOption = null;

	java.util.Vector m_vOptions = new java.util.Vector<>();

	OptionInfo m_cSelected = null;

	/**
	 * When true, stepping past either end wraps to the other end, and the arrows at the ends stay
	 * enabled.
	 */
	private boolean m_bCycleOptions = false;


	public void OnInit()
	{
		super.OnInit();

		m_cBtnLeft = (UIButton)GetElem(ID_BTN_LEFT);
		m_cBtnRight = (UIButton)GetElem(ID_BTN_RIGHT);
		m_cOption = (UIButton)GetElem(ID_OPTION);

		// Layout runs through a named method call rather than directly; Remove cancels that call
		// with DisableCallMethod, so it does not run on a removed control.
		CallMethodIn("UpdateElements", 0);
	}

	void SetCycleOptions(boolean bCycle)
	{
		m_bCycleOptions = bCycle;
	}


	void Remove()
	{
		super.Remove();
		DisableCallMethod("UpdateElements");
	}

	/**
	 * Scratch vectors shared by all instances; each Get call overwrites them, so a value holds
	 * only until the next Get into the same vector.
	 */
	private static final Vector sm_vrPos = new Vector();
	private static final Vector sm_vrSize = new Vector();
	private static final Vector sm_vrTextExtent = new Vector();

	void UpdateElements()
	{
		if(m_cBtnRight == null || m_cBtnLeft == null)
			return;

		m_cBtnRight.GetPos(sm_vrPos);
		m_cBtnRight.GetSize(sm_vrSize);

		// The gap between elements is half the right arrow's width, e.g. a 40-wide arrow gives a
		// gap of 20.
		float fSeparator = sm_vrSize.fX/2.0f;

		// Width starts at the left arrow's width as a minimum. Each name is measured by setting it
		// as the option text, and any name wider than the current width sets the width to 1.2
		// times its extent. E.g. with a minimum of 40 and names 50 and 55 wide: 50 > 40 gives 60,
		// and 55 < 60 leaves 60.
		float fTextSize = m_cBtnLeft.GetSizeVolatile().fX;

		String sPrevText = m_cOption.GetText();

		for(int i = 0; i<m_vOptions.size(); i++)
		{
			String sText = ((OptionInfo)m_vOptions.elementAt(i)).m_sName;

			m_cOption.SetText(sText);

			m_cOption.GetTextExtent(sm_vrTextExtent);

			float fCurTextSize = sm_vrTextExtent.fX;

			if(fCurTextSize > fTextSize)
				fTextSize = fCurTextSize * 1.2f;
		}

		// Puts back the displayed text after the measuring loop has overwritten it.
		m_cOption.SetText(sPrevText);

		m_cOption.SetRealSize(Vector.GiveTemp(fTextSize, m_cOption.GetSizeVolatile().fY, 0));

		// Positions run right to left: the right arrow sits one gap in from the control's right
		// edge, the option one gap left of it, then the left arrow, each keeping its own y.
		m_cBtnRight.SetRealPos(Vector.GiveTemp(GetPosVolatile().fX + GetSizeVolatile().fX - sm_vrSize.fX - fSeparator,
				sm_vrPos.fY,
				 0.0f));

		m_cOption.GetPos(sm_vrPos);
		m_cOption.GetSize(sm_vrSize);

		m_cOption.SetRealPos(Vector.GiveTemp(m_cBtnRight.GetPosVolatile().fX - fSeparator - sm_vrSize.fX ,
						sm_vrPos.fY,
						0.0f));

		m_cBtnLeft.GetPos(sm_vrPos);
		m_cBtnLeft.GetSize(sm_vrSize);

		m_cBtnLeft.SetRealPos(Vector.GiveTemp(m_cOption.GetPosVolatile().fX - fSeparator - sm_vrSize.fX,
						sm_vrPos.fY,
						0.0f));

		UpdateButtons();

		// set label width
		float fLabelWidth = m_cBtnLeft.GetPosVolatile().fX - m_cLabel.GetPosVolatile().fX -GetScreenWidth()*3.0f/800.0f;

		// The label spans from its own x to the left arrow, minus a gap of 3/800 of the screen
		// width (3 on an 800-wide screen); only the width changes.
		m_cLabel.GetSize(sm_vrSize);
		sm_vrSize.fX = fLabelWidth;
		m_cLabel.SetRealSize(sm_vrSize);

		if(m_cLabel2 != null)
			m_cLabel2.OnSizeAndPos();

		SetLabel(m_sLabel);
	}

	public OptionInfo AddOption(String sName, Object cData)
	{
		OptionInfo cOption = new OptionInfo(sName, cData);
		m_vOptions.addElement(cOption);

		// The first option added is selected automatically; later additions leave the selection
		// unchanged.
		if(m_vOptions.size() == 1)
			SetSelected(cOption);

		UpdateElements();

		return cOption;
	}

	void RemoveOption(int nIdx)
	{
		// nIdx must be in range, or elementAt throws. Removing the selected option moves the
		// selection to the first remaining one, or clears it when none remain.
		OptionInfo cInfo = (OptionInfo) m_vOptions.elementAt(nIdx);
		m_vOptions.removeElementAt(nIdx);

		if(cInfo == m_cSelected)
		{
			m_cSelected = null;
			SetSelection(0);
		}

		UpdateElements();
	}

	void RemoveOption(OptionInfo cOption)
	{
		// An option not in the list is ignored. Removing the selected one moves the selection to
		// index 0, or on an empty list only blanks the text and leaves m_cSelected null.
		m_vOptions.removeElement(cOption);
		if(cOption == m_cSelected)
		{
			m_cSelected = null;
			SetSelection(0);
		}

		UpdateElements();
	}

	void Clear()
	{
		// With no options, UpdateButtons leaves both arrows enabled.
		m_vOptions.clear();
		m_cSelected = null;
		m_cOption.SetText("");

		UpdateElements();
	}

	OptionInfo GetSelected()
	{
		return m_cSelected;
	}

	OptionInfo GetOption(int i)
	{
		return (OptionInfo)m_vOptions.elementAt(i);
	}

	void SetSelected(OptionInfo cOption)
	{
		// An option not found in the list only blanks the text; m_cSelected keeps its previous
		// value.
		int nIndex = m_vOptions.indexOf(cOption);

		if(nIndex == -1)
			m_cOption.SetText("");
		else
		{
			m_cSelected = cOption;

			if(cOption != null)
			{
				// cOption can be disabled and we still want to set it
				boolean bActive = m_cOption.m_bActive;
				m_cOption.m_bActive = true;
				m_cOption.SetText(cOption.m_sName);
				m_cOption.m_bActive = bActive;

				// Issued on every selection that succeeds, even when the option was already
				// selected, e.g. pressing right at the last option without cycling.
				Command(this, 8);
			}
			else
				m_cOption.SetText("");
		}

		UpdateButtons();
	}

	void SetSelection(int nIdx)
	{
		// An out-of-range index blanks the text but keeps m_cSelected unchanged.
		if(nIdx < 0 || nIdx >= m_vOptions.size())
			m_cOption.SetText("");
		else
			SetSelected((OptionInfo)m_vOptions.elementAt(nIdx));
	}

	void SetSelectionByIntegerData(int nData)
	{
		for(int i=0; i<m_vOptions.size(); i++)
		{
			// Each option checked before a match must carry non-null Integer data, or the cast or
			// intValue throws. Only the first match is selected.
			Integer cInt = (Integer)((OptionInfo)m_vOptions.elementAt(i)).m_cData;

			if(cInt.intValue() == nData)
			{
				SetSelection(i);
				break;
			}
		}
	}

	void SetSelectionByStringData(String sData)
	{
		if(sData == null)
			return;

		for(int i=0; i<m_vOptions.size(); i++)
		{
			// Data checked here must be a String or null, or the cast throws; null data never
			// matches.
			String sString = (String)((OptionInfo)m_vOptions.elementAt(i)).m_cData;

			if(sData.equals(sString))
			{
				SetSelection(i);
				break;
			}
		}
	}

	void SetSelectionByDataRef(Object cRef)
	{
		if(cRef == null)
			return;

		for(int i=0; i<m_vOptions.size(); i++)
		{
			Object cData = ((OptionInfo)m_vOptions.elementAt(i)).m_cData;

			// Matches by reference identity, not equals.
			if(cData == cRef)
			{
				SetSelection(i);
				break;
			}
		}
	}

	boolean IsOptionPresentByStringData(String sData)
	{
		if(sData == null)
			return false;

		for(int i=0; i<m_vOptions.size(); i++)
		{
			String sString = (String)((OptionInfo)m_vOptions.elementAt(i)).m_cData;

			if(sData.equals(sString))
			{
				return true;
			}
		}

		return false;
	}

	void OnKeyPressed(int nKey, char nAsci)
	{
		// Direct key presses act only while focused; the Idle state adds checks for active,
		// disabled and edit state.
		if(!m_bFocus)
			return;

		ProcessKeyPressed(nKey);
	}


	public class Idle extends UIButton.Idle
	{
		public Idle()
		{

		}

		void OnKeyPressed(int nKey, char nAsci)
		{
			if(UIOptionsControlSelect.this.m_bActive == false || UIOptionsControlSelect.this.m_bDisabled == true)
				return;

			if(UIOptionsControlSelect.this.m_bEditState)
				return;
			if(UIOptionsControlSelect.this.m_bFocus == false)
				return;

			UIOptionsControlSelect.this.ProcessKeyPressed(nKey);
		}

	}

	void ProcessKeyPressed(int nKey)
	{
		if(m_bDisabled)
			return;

		switch(nKey)
		{
		// Steps once at once and plays the arrow's check sound, then repeats every 0.3 s while
		// held. The opposite direction's repeat is cancelled, so only one direction runs at a
		// time.
		case 203: // left arrow
			CallOnLeftBtn();
			m_cBtnLeft.m_bPlayCheckSound = true;
			m_cBtnLeft.OnCheckSound();
			CallMethodEvery("CallOnLeftBtn", 0.3f);
			DisableCallMethod("CallOnRightBtn");
			break;
		case 205: // right arrow
			CallOnRightBtn();
			m_cBtnRight.m_bPlayCheckSound = true;
			m_cBtnRight.OnCheckSound();
			CallMethodEvery("CallOnRightBtn", 0.3f);
			DisableCallMethod("CallOnLeftBtn");
			break;
		default:
			DisableCallMethod("CallOnLeftBtn");
			DisableCallMethod("CallOnRightBtn");
		}
	}

	public void CallOnRightBtn() {
		CallOnUICommand(m_cBtnRight, 0);
	}

	public void CallOnLeftBtn() {
		CallOnUICommand(m_cBtnLeft, 0);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		if(m_bDisabled)
			return;

		// The base handler runs before the step. UpdateButtons below runs for every command, not
		// only 0.
		super.OnUICommand(cSender, nCommand);

		if(nCommand == 0)
		{
			if(cSender.m_sId.equals(ID_BTN_LEFT))
			{
				OnLeftBtn();
			}
			else if(cSender.m_sId.equals(ID_BTN_RIGHT))
			{
				OnRightBtn();
			}
			else if(cSender.m_sId.equals(ID_OPTION))
			{
				OnOption();// act as right btn
			}
		}

		UpdateButtons();
	}

	void OnOption()
	{
		OnRightBtn();
	}

	void OnLeftBtn()
	{
		int nCount = GetOptionsCount();
		// With fewer than two options or nothing selected, the arrows do nothing. At index 0
		// without cycling the same option is reselected; with cycling and 3 options it wraps to
		// index 2.
		if(nCount > 1 && m_cSelected != null)
		{
			int nIdx = m_vOptions.indexOf(m_cSelected);
			if(nIdx > 0)
				nIdx--;
			else
				if(m_bCycleOptions)
					nIdx = nCount-1;
			SetSelected((OptionInfo)m_vOptions.elementAt(nIdx));
		}
	}

	void OnRightBtn()
	{
		int nCount = GetOptionsCount();

		if(nCount > 1 && m_cSelected != null)
		{
			int nIdx = m_vOptions.indexOf(m_cSelected);

			// At the last index, cycling wraps to 0; otherwise the same option is reselected.
			if(nIdx < nCount-1)
				nIdx++;
			else
				if(m_bCycleOptions)
					nIdx = 0;
			SetSelected((OptionInfo)m_vOptions.elementAt(nIdx));

		}
	}

	int GetOptionsCount()
	{
		return m_vOptions.size();
	}

	void SetDisabled(boolean bDisabled)
	{
		// As in UpdateButtons, the control is made active while its disabled state changes, then
		// its previous active flag is restored.
		boolean bActive = m_bActive;
		SetActive(true);

		super.SetDisabled(bDisabled);

		if(m_cBtnLeft != null)
			m_cBtnLeft.SetDisabled(bDisabled);
		if(m_cBtnRight != null)
			m_cBtnRight.SetDisabled(bDisabled);
		if(m_cOption != null)
			m_cOption.SetDisabled(bDisabled);

		// UpdateButtons returns early while disabled, so the arrows stay disabled; on enabling, it
		// reapplies the end-of-list rules.
		UpdateButtons();

		SetActive(bActive);
	}

	void OnKeyReleased(int nKey, char nAsci)
	{
		super.OnKeyReleased(nKey, nAsci);

		DisableCallMethod("CallOnLeftBtn");
		DisableCallMethod("CallOnRightBtn");
	}

	/**
	 * Pairs a display name with caller data. The accessors convert the data to int, boolean or
	 * String and fall back to -1, false or null.
	 */
	class OptionInfo
	{
		String m_sName = "";
		Object m_cData = null;

		OptionInfo(
				String sName,
				Object cData
				)
		{
			m_sName = sName;
			m_cData = cData;
		}

		int intValue()
		{
			if(m_cData instanceof Integer)
			{
				return ((Integer)m_cData).intValue();
			}

			return -1;
		}

		boolean boolValue()
		{
			if(m_cData instanceof Boolean)
			{
				return (Boolean)m_cData;
			}
			else if (m_cData instanceof Integer)
			{
				// Integer data counts as true only when positive: 1 is true, while 0 and -3 are
				// false.
				if(intValue() > 0)
					return true;
				return false;
			}
			return false;
		}

		String stringValue()
		{
			if(m_cData instanceof String)
			{
				return (String)m_cData;
			}

			return null;
		}

	};

	static UIOptionsControlSelect InitOnOffOption(UIWindow cParent, String sId, String sLabel)
	{
		UIOptionsControlSelect cSelect =  (UIOptionsControlSelect) cParent.GetElem(sId);
		if(cSelect == null)
			return null;
		// On is added first, so it becomes selected (data 1); Off carries 0. With cycling on,
		// either arrow toggles between the two.
		cSelect.AddOption(Text.Get("&MenuOptionOn&"), new Integer(1));
		cSelect.AddOption(Text.Get("&MenuOptionOff&"), new Integer(0));
		cSelect.SetCycleOptions(true);
		cSelect.SetLabel(sLabel);

		return cSelect;
	}

	static UIOptionsControlSelect InitOption(UIWindow cParent, String sId, String sLabel)
	{
		UIOptionsControlSelect cSelect =  (UIOptionsControlSelect) cParent.GetElem(sId);
		cSelect.SetLabel(sLabel);
		return cSelect;
	}


	public void UpdateButtons()
	{
		if(m_bDisabled)
			return;

		if(!m_bInited)
			return;

		// A disabled arrow at an end is drawn with texture alpha 0.2.
		final float fArrowsDisabledAlphaDefault = 0.2f;
		int nCount = GetOptionsCount();
		if(nCount > 1)
		{
			m_cBtnLeft.SetDisabled(false);
			m_cBtnRight.SetDisabled(false);

			if(m_cSelected != null)
			{
				int nIdx = m_vOptions.indexOf(m_cSelected);

				m_cBtnLeft.m_fDisabledTextureAlpha = fArrowsDisabledAlphaDefault;

				// so we can change state below
				boolean bLeftActive = m_cBtnLeft.m_bActive;
				m_cBtnLeft.m_bActive = true;

				// E.g. 3 options at index 2 without cycling: left stays enabled and right is
				// disabled. A checked arrow is unchecked before being disabled.
				boolean bDisableLeft = (nIdx == 0 && !m_bCycleOptions);

				if(bDisableLeft && m_cBtnLeft.m_bChecked)
					m_cBtnLeft.SetCheck(false);

				m_cBtnLeft.SetDisabled(bDisableLeft);

				m_cBtnLeft.m_bActive = bLeftActive;


				m_cBtnRight.m_fDisabledTextureAlpha = fArrowsDisabledAlphaDefault;

				// so we can change state below
				boolean bRightActive = m_cBtnRight.m_bActive;
				m_cBtnRight.m_bActive = true;

				boolean bDisableRight = (nIdx == nCount-1 && !m_bCycleOptions);

				if(bDisableRight && m_cBtnRight.m_bChecked)
					m_cBtnRight.SetCheck(false);

				m_cBtnRight.SetDisabled(bDisableRight);

				m_cBtnRight.m_bActive = bRightActive;
			}
		}
		else
		{
			// With zero or one option, both arrows stay enabled even though stepping does nothing.
			m_cBtnLeft.SetDisabled(false);
			m_cBtnRight.SetDisabled(false);
		}
	}
}
