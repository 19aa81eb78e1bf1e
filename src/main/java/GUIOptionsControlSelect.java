//==============================================================================================================
public class GUIOptionsControlSelect extends GUIOptionsControl
{
	/**
	 * These ids are looked up in OnInit and matched against the sender in OnUICommand to route
	 * button commands.
	 */
	static final String ID_BTN_LEFT =  "ID_BTN_LEFT";
	static final String ID_BTN_RIGHT = "ID_BTN_RIGHT";
	static final String ID_OPTION =    "ID_OPTION";

	UIButton m_cBtnLeft = null;
	UIButton m_cBtnRight = null;
	
	UIButton m_cOption = null;

	/**
	 * Holds the OptionInfo entries in order; the left and right steps move by index through this
	 * vector.
	 */
	java.util.Vector m_vOptions = new java.util.Vector();

	/**
	 * Assigned only by SetSelected, which accepts only options present in m_vOptions. RemoveOption
	 * and Clear reset it to null.
	 */
	OptionInfo m_cSelected = null;

	/**
	 * When true, stepping left from index 0 wraps to the last option and stepping right from the
	 * last wraps to 0. UpdateButtons then keeps both arrows enabled at the ends.
	 */
	private boolean m_bCycleOptions = false;

	public void OnInit()
	{
		super.OnInit();
		m_cBtnLeft = (UIButton)GetElem(ID_BTN_LEFT);
		m_cBtnRight = (UIButton)GetElem(ID_BTN_RIGHT);
		m_cOption = (UIButton)GetElem(ID_OPTION);

		// The zero-delay UpdateElements call is cancelled in Remove, so it does not fire after
		// removal.
		CallMethodIn("UpdateElements",0);
	}

	void SetCycleOptions(boolean bCycle_)
	{
		m_bCycleOptions = bCycle_;
	}

	
	void Remove()
	{
		super.Remove();
		DisableCallMethod("UpdateElements");
	}

	private static final Vector sm_vrPos = new Vector();
	private static final Vector sm_vrSize = new Vector();
	private static final Vector sm_vrTextExtent = new Vector();
	
	void UpdateElements() 
	{
	}
	
	//------------------------------------------------------------------------------------------
	public OptionInfo AddOption(String sName, Object cData)
	{
		OptionInfo cOption = new OptionInfo(sName, cData);
		m_vOptions.addElement((Object)cOption);

		// Only the first option added is selected automatically, which also fires Command(this,
		// 8); later additions leave the selection alone.
		if (m_vOptions.size() == 1)
			SetSelected(cOption);

		UpdateElements();

		return(cOption);
	}
	//------------------------------------------------------------------------------------------
	void RemoveOption(int nIdx)
	{
		// An out-of-range index throws here. A removed selection falls back to option 0; if none
		// remain, the selection and the text are cleared.
		OptionInfo cInfo = (OptionInfo)m_vOptions.elementAt(nIdx);
		m_vOptions.removeElementAt(nIdx);

		if (cInfo == m_cSelected)
		{
			m_cSelected = null;
			SetSelection(0);
		}

		UpdateElements();
	}
	//------------------------------------------------------------------------------------------
	void RemoveOption(OptionInfo cOption)
	{
		// removeElement drops only the first matching entry and does nothing if cOption is absent.
		// A removed selection falls back to option 0, as in the index overload.
		m_vOptions.removeElement(cOption);

		if (cOption == m_cSelected)
		{
			m_cSelected = null;
			SetSelection(0);
		}


		UpdateElements();
	}

	void Clear()
	{
		// Unlike removal, Clear picks no new selection and does not refresh the buttons. m_cOption
		// must already have been found in OnInit.
		m_vOptions.clear();
		m_cSelected = null;

		m_cOption.SetText("");

		UpdateElements();
	}

	//--------------------------------------------------------------------------------------------------------------
	OptionInfo GetSelected()
	{
		return m_cSelected;
	}
	//--------------------------------------------------------------------------------------------------------------
	OptionInfo GetOption(int i)
	{
		// An out-of-range index throws ArrayIndexOutOfBoundsException from Vector.elementAt.
		return (OptionInfo)m_vOptions.elementAt(i);
	}
	//--------------------------------------------------------------------------------------------------------------
	void SetSelected(OptionInfo cOption)
	{
		// An option that is not in the vector, including null, leaves m_cSelected unchanged and
		// blanks the text.
		int nIndex = m_vOptions.indexOf(cOption);
		if (nIndex != -1)
		{
			m_cSelected = cOption;

			if (cOption != null)
			{
				// The option button is marked active while its text is set, then its previous flag
				// is restored. Command(this, 8) is sent on every accepted call, even when
				// re-selecting the current option.
				boolean bActive = m_cOption.m_bActive;
				m_cOption.m_bActive = true;
				m_cOption.SetText(cOption.m_sName);
				m_cOption.m_bActive = bActive;
				Command(this, 8);
			}
			else
				m_cOption.SetText("");
		}
		else
		{
			m_cOption.SetText("");
		}

		// The arrow buttons are refreshed on every call, even when the option was not found.
		UpdateButtons();
	}
	//--------------------------------------------------------------------------------------------------------------
	void SetSelection(int nIdx)
	{
		// An index such as -1 or size() only blanks the text; m_cSelected and the buttons are left
		// untouched.
		if (nIdx >= 0 && nIdx < m_vOptions.size())
		{
			SetSelected((OptionInfo)m_vOptions.elementAt(nIdx));
		}
		else
		{
			m_cOption.SetText("");
		}
	}
	//--------------------------------------------------------------------------------------------------------------	
	void SetSelectionByIntegerData(int nData)
	{
		for (int i = 0; i < m_vOptions.size(); i++)
		{
			// Every option's data must be a non-null Integer, or the cast or intValue throws. The
			// first match wins.
			Integer cInt = (Integer)((OptionInfo)m_vOptions.elementAt(i)).m_cData;
			if (cInt.intValue() == nData)
			{
				SetSelection(i);
				break;
			}
		}
	}
	//--------------------------------------------------------------------------------------------------------------
	void SetSelectionByStringData(String sData)
	{
		if (sData == null) return;

		for (int i = 0; i < m_vOptions.size(); i++)
		{
			// Data that is not a String throws on the cast. Null data never matches, because
			// equals(null) is false. The first match is selected.
			String sString = (String)((OptionInfo)m_vOptions.elementAt(i)).m_cData;
			if (sData.equals(sString))
			{
				SetSelection(i);
				break;
			}
		}
	}
	//--------------------------------------------------------------------------------------------------------------
	void SetSelectionByDataRef(Object cRef)
	{
		if (cRef == null) return;

		for (int i = 0; i < m_vOptions.size(); i++)
		{
			Object cData = ((OptionInfo)m_vOptions.elementAt(i)).m_cData;
			// Compares by identity, not equals, so two equal Integers created separately do not
			// match.
			if (cData == cRef)
			{
				SetSelection(i);
				break;
			}
		}
	}
	//--------------------------------------------------------------------------------------------------------------
	boolean IsOptionPresentByStringData(String sData)
	{
		if (sData == null) return false;

		for (int i = 0; i < m_vOptions.size(); i++)
		{
			// Uses the same matching rules as SetSelectionByStringData but only reports a match,
			// without selecting it.
			String sString = (String)((OptionInfo)m_vOptions.elementAt(i)).m_cData;
			if (sData.equals(sString))
			{
				return true;
			}
		}

		return false;
	}
	//--------------------------------------------------------------------------------------------------------------
	public class Idle extends UIButton.Idle
	{
		// 203 = left, 205 = right, 28 = enter
		void OnKeyPressed(int nKey_, char nASCII_)
		{
			// Keys are ignored, and not passed to the base class, unless the control is active,
			// enabled, not in edit state and focused.
			if (!m_bActive || m_bDisabled) return;
			if (m_bEditState) return;
			if (!m_bFocus) return;

			// Left steps once and starts the repeat through ProcessKeyPressed, then checks m_oLeft
			// if it is enabled. Right and enter (28) do the same with m_oRight.
			if(nKey_ == 203)
			{
				ProcessKeyPressed(nKey_);
				if(!m_oLeft.m_bDisabled) m_oLeft.SetCheck(true);
			}
			else if(nKey_ == 205 || nKey_ == 28)
			{
				ProcessKeyPressed(nKey_);
				if(!m_oRight.m_bDisabled) m_oRight.SetCheck(true);
			}
			else super.OnKeyPressed(nKey_, nASCII_);
		}

		void OnKeyReleased(int nKey_, char nASCII_)
		{
			if (!m_bActive || m_bDisabled) return;
			if (m_bEditState) return;
			if (!m_bFocus) return;

			// Releasing the key cancels the repeating call that the press started and unchecks the
			// matching arrow.
			if(nKey_ == 203)
			{
				DisableCallMethod("CallOnLeftBtn");
				if(!m_oLeft.m_bDisabled) m_oLeft.SetCheck(false);
			}
			else if(nKey_ == 205 || nKey_ == 28)
			{
				DisableCallMethod("CallOnRightBtn");
				if(!m_oRight.m_bDisabled) m_oRight.SetCheck(false);
			}
			else super.OnKeyReleased(nKey_, nASCII_);
		}
	};

	// Steps once and keeps repeating while the key is held
	void ProcessKeyPressed(int nKey)
	{
		// Steps at once, plays the check sound, then repeats every 0.3 while held. Starting one
		// direction cancels the other, so only one direction repeats; any other key cancels both.
		if(m_bDisabled) return;
		switch(nKey)
		{
		case 28:
		case 205:
			CallOnRightBtn();
			m_cBtnRight.m_bPlayCheckSound = true;
			m_cBtnRight.OnCheckSound();
			CallMethodEvery("CallOnRightBtn",0.3f);
			DisableCallMethod("CallOnLeftBtn");
			break;
		case 203:
			CallOnLeftBtn();
			m_cBtnLeft.m_bPlayCheckSound = true;
			m_cBtnLeft.OnCheckSound();

			CallMethodEvery("CallOnLeftBtn",0.3f);
			DisableCallMethod("CallOnRightBtn");
			break;
		default:
			DisableCallMethod("CallOnLeftBtn");
			DisableCallMethod("CallOnRightBtn");
		}
	}

	/**
	 * Both pass the arrow button and command 0, which OnUICommand matches by sender id.
	 */
	public void CallOnRightBtn(){CallOnUICommand(m_cBtnRight, 0);}
	public void CallOnLeftBtn(){CallOnUICommand(m_cBtnLeft, 0);}
	//------------------------------------------------------------------------------------------
	void OnMouseEnter(float fMouseX, float fMouseY)
	{
	}
	void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags)
	{
	}	
	//--------------------------------------------------------------------------------------------------------------
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		// A disabled control ignores every command, including the base handling. Only command 0
		// steps, and the sender's m_sId must be non-null.
		if(m_bDisabled) return;
 		super.OnUICommand(cSender, nCommand);
 		if(nCommand == 0)
		{
 			if(cSender.m_sId.equals(ID_BTN_LEFT)               ) OnLeftBtn();
			else if(cSender.m_sId.equals(ID_BTN_RIGHT)         ) OnRightBtn();
			else if(cSender.m_sId.equals(ID_OPTION)            ) OnOption();

			UpdateButtons();
 		}
	}
	//--------------------------------------------------------------------------------------------------------------
	void OnOption()
	{
		// Activating the option button itself advances the same way the right arrow does.
		OnRightBtn();
	}

	//--------------------------------------------------------------------------------------------------------------
	void OnLeftBtn()
	{
		// Does nothing with fewer than two options or no selection. Example with 3 options at
		// index 0: cycling gives index 2; otherwise the index stays 0 and SetSelected re-fires
		// Command 8.
		int nCount = GetOptionsCount();
		if(nCount > 1)
		{
			int nIdx = -1;
			if(m_cSelected != null)
			{
				nIdx = m_vOptions.indexOf(m_cSelected);
				if(nIdx > 0) nIdx--;
				else if(m_bCycleOptions) nIdx = nCount-1;
				SetSelected((OptionInfo)m_vOptions.elementAt(nIdx));
			}
		}
	}
	//--------------------------------------------------------------------------------------------------------------
	void OnRightBtn()
	{
		// With 3 options at index 2, cycling moves to 0; otherwise the index stays at 2.
		int nCount = GetOptionsCount();
		if(nCount > 1)
		{
			int nIdx = -1;
			if(m_cSelected != null)
			{
				nIdx = m_vOptions.indexOf(m_cSelected);

				if(nIdx < nCount-1) nIdx++;
				else if(m_bCycleOptions) nIdx = 0;
				SetSelected((OptionInfo)m_vOptions.elementAt(nIdx));
			}
		}
	}

	//--------------------------------------------------------------------------------------------------------------
	int GetOptionsCount(){return m_vOptions.size();}

	/**
	 * Pairs a display name with arbitrary data. The typed accessors return a fallback when the
	 * data has another type.
	 */
	class OptionInfo
	{
		String m_sName = ""; 
		Object m_cData = null;
		OptionInfo(String sName, Object cData)
		{
			m_sName = sName;
			m_cData = cData;
		}
		
		int intValue()
		{
			// Returns -1 for non-Integer data, which cannot be told apart from a stored -1.
			if(m_cData instanceof Integer) return ((Integer)m_cData).intValue();
			else return -1;
		}
		boolean boolValue()
		{
			// A Boolean is returned as is. An Integer is true only when above zero, so 1 gives
			// true and 0 or -1 give false. Any other data gives false.
			if(m_cData instanceof Boolean) return ((Boolean)m_cData).booleanValue();
			else if(m_cData instanceof Integer)
			{
				if(this.intValue() > 0) return true;
				else return false;
			}
			else
			{
				return false;
			}
		}
		String stringValue()
		{
			// Returns null for non-String data.
			if(m_cData instanceof String) return (String)m_cData;
			else return null;
		}
	};
	
	void SetDisabled(boolean bDisabled)
	{
		// The control is kept active during the disable calls, and its earlier active state is
		// restored at the end. The child buttons are null-checked because they are set only in
		// OnInit.
		boolean bActive = m_bActive;
		SetActive(true);
		super.SetDisabled(bDisabled);
		if(m_cBtnLeft != null)m_cBtnLeft.SetDisabled(bDisabled);
		if(m_cBtnRight != null)m_cBtnRight.SetDisabled(bDisabled);
		if(m_cOption != null)m_cOption.SetDisabled(bDisabled);
		UpdateButtons();
		SetActive(bActive);
	}
	
	void OnKeyReleased(int nKey, char nAsci)
	{
		// Any key release stops both repeats, on top of the Idle state's own per-key cancelling.
		super.OnKeyReleased(nKey, nAsci);
		DisableCallMethod("CallOnLeftBtn");
		DisableCallMethod("CallOnRightBtn");
	}
	
	static GUIOptionsControlSelect InitOnOffOption(UIWindow cParent, String sId, String sLabel){
		// Returns null when no element has sId. On (1) is added before Off (0), so On starts
		// selected, and cycling keeps both arrows enabled.
		GUIOptionsControlSelect cSelect = (GUIOptionsControlSelect)cParent.GetElem(sId);
		if(cSelect == null)return null;
	
	
		cSelect.AddOption(Text.Get("&OptionsVideo_On&")	, new Integer(1));
		cSelect.AddOption(Text.Get("&OptionsVideo_Off&")	, new Integer(0));
		cSelect.SetCycleOptions(true);
		cSelect.SetLabel(sLabel);
		return cSelect;
	}

	static UIOptionsControlSelect InitOption(UIWindow cParent, String sId, String sLabel){
		// There is no null check here, so a missing element throws on SetLabel. The result is cast
		// to UIOptionsControlSelect.
		UIOptionsControlSelect cSelect = (UIOptionsControlSelect)cParent.GetElem(sId);
		cSelect.SetLabel(sLabel);
		return cSelect;
	}

	
	
	public void UpdateButtons()
	{
		// Does nothing before init. While disabled, both arrows are disabled regardless of the
		// selection.
		if(!m_bInited) return;
		if(m_bDisabled) 
		{
			m_cBtnLeft.SetDisabled(true);
			m_cBtnRight.SetDisabled(true);
			return;
		}
		int nCount = GetOptionsCount();
		boolean bActive;
		// Example with 3 options and no cycling: at index 0 the left arrow is disabled and the
		// right enabled; at index 2 it is the reverse. An arrow being disabled is also unchecked
		// first.
		if(nCount > 1)
		{
			m_cBtnLeft.SetDisabled(false);
			m_cBtnRight.SetDisabled(false);
			if(m_cSelected != null)
			{
				int nIdx = m_vOptions.indexOf(m_cSelected);

				// Each arrow is marked active while it is updated, then its previous flag is
				// restored.
				bActive = m_cBtnLeft.m_bActive;
				m_cBtnLeft.m_bActive = true;
				boolean bDisableLeft = nIdx == 0 && !m_bCycleOptions; 
				if(bDisableLeft && m_cBtnLeft.m_bChecked) m_cBtnLeft.SetCheck(false);
				m_cBtnLeft.SetDisabled(bDisableLeft); 
				m_cBtnLeft.m_bActive = bActive;

				bActive = m_cBtnRight.m_bActive;
				m_cBtnRight.m_bActive = true;
				boolean bDisableRight = nIdx == (nCount-1) && !m_bCycleOptions; 
				if(bDisableRight && m_cBtnRight.m_bChecked) m_cBtnRight.SetCheck(false);
				m_cBtnRight.SetDisabled(bDisableRight);
				m_cBtnRight.m_bActive = bActive;
			}
		}
		else
		{
			// With zero or one option both arrows stay enabled, although OnLeftBtn and OnRightBtn
			// then change nothing.
			m_cBtnLeft.SetDisabled(false);
			m_cBtnRight.SetDisabled(false);
		}
		
	}
	public void Show()
	{
		super.Show();
	}
}
//==============================================================================================================
