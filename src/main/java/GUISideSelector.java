//-------------------------------------------------------------------------------------------------

public class GUISideSelector extends UIOptionsControl
{
    /**
     * Ids used to find the three child buttons in OnInit and to tell the senders apart in
     * OnUICommand.
     */
    static final String ID_BTN_LEFT		= "ID_BTN_LEFT";
    static final String ID_BTN_RIGHT	= "ID_BTN_RIGHT";
    static final String ID_OPTION	= "ID_OPTION";



    /**
     * Stay null until OnInit; UpdateElements does nothing while either arrow is still null.
     */
    UIButton m_cBtnLeft	= null;
    UIButton m_cBtnRight = null;
    UIButton m_cOption = null;

    /**
     * Options in display order; the arrows step through this order. m_cSelected is set only to an
     * entry that indexOf finds in this list, or to null.
     */
    java.util.Vector m_vOptions = new java.util.Vector();
    OptionInfo m_cSelected = null;
    /**
     * When true the arrows wrap from one end to the other, and UpdateButtons never disables an end
     * arrow. OnInit turns it on.
     */
    private boolean m_bCycleOptions = false; 

   //------------------------------------------------------------------------------------

     public void OnInit()
     {
		super.OnInit();
		m_cBtnLeft		= (UIButton)GetElem(ID_BTN_LEFT);
		m_cBtnRight 	= (UIButton)GetElem(ID_BTN_RIGHT);
		m_cOption 		= (UIButton)GetElem(ID_OPTION);
		// Layout is scheduled by method name rather than called directly; Remove cancels this
		// pending call.
		CallMethodIn("UpdateElements", 0.0f);
		SetCycleOptions(true);
     }

    //------------------------------------------------------------------------------------

     void SetCycleOptions(boolean bCycle) { m_bCycleOptions = bCycle; }

   //------------------------------------------------------------------------------------

     void Remove()
     {
		super.Remove();
		DisableCallMethod("UpdateElements");
     }

    //------------------------------------------------------------------------------------

      private static final Vector sm_vrPos = new Vector();
      /**
       * Scratch vector filled by GetRealSize at the start of each layout pass; being static, every
       * instance shares it.
       */
      private static final Vector sm_vrSize = new Vector();
      private static final Vector sm_vrTextExtent = new Vector();
 
     void UpdateElements()
     {
		if (m_cBtnRight == null || m_cBtnLeft == null) 
		{
	 		return;
		}
	

		// The control height H drives the layout: the arrows are H by H squares and the gap is
		// H/8. Example: 200 by 16 gives a gap of 2, left arrow at x, right arrow at x+184, option
		// at x+18 and 164 wide.
		GetRealSize(sm_vrSize);
		float fSeparator = sm_vrSize.fY / 8.0f;

				m_cBtnLeft.SetRealSize(Vector.GiveTemp(
		sm_vrSize.fY, sm_vrSize.fY, m_cBtnLeft.GetSizeVolatile().fZ));
		m_cBtnRight.SetRealSize(Vector.GiveTemp(
		sm_vrSize.fY, sm_vrSize.fY, m_cBtnRight.GetSizeVolatile().fZ));

		m_cBtnLeft.SetRealPos(GetPosVolatile());
		m_cBtnRight.SetRealPos(Vector.GiveTemp(
		GetPosVolatile().fX + GetSizeVolatile().fX - sm_vrSize.fY, GetPosVolatile().fY, 0.0f));

		m_cOption.SetRealPos(Vector.GiveTemp(m_cBtnLeft.GetPosVolatile().fX + fSeparator + sm_vrSize.fY,
		m_cBtnLeft.GetPosVolatile().fY, 0.0f));
		m_cOption.SetRealSize(Vector.GiveTemp(sm_vrSize.fX - 2.0f * fSeparator 
		                                                   - 2.0f * sm_vrSize.fY, sm_vrSize.fY, 0.0f));


		// Button states are refreshed after each layout pass, once the children are in place.
		UpdateButtons();

		// Label positioning - above option
		m_cLabel.SetRealSize(Vector.GiveTemp(
		  m_cLabel.GetSizeVolatile().fX, sm_vrSize.fY, m_cLabel.GetSizeVolatile().fZ));

		// The label is put one row above the arrows, its top H plus the gap above the left arrow's
		// y.
		m_cLabel.SetRealPos(Vector.GiveTemp(m_cBtnLeft.GetPosVolatile().fX,
		                                 m_cBtnLeft.GetPosVolatile().fY - sm_vrSize.fY - fSeparator, m_cLabel.GetPosVolatile().fZ));
		if (m_cLabel2 != null)
			m_cLabel2.OnSizeAndPos();

		// Reapplies the current label text to the resized label.
		SetLabel(m_sLabel);
     }


    //------------------------------------------------------------------------------------

     public OptionInfo AddOption(String sName, Object cData)
     {
		// The first option added becomes the selection; every add triggers a full layout pass.
		OptionInfo cOption = new OptionInfo(sName, cData);
		m_vOptions.addElement(cOption);
		if (m_vOptions.size() == 1)
		{
			SetSelected(cOption);
		}
		UpdateElements();
		return cOption;
     }


    //------------------------------------------------------------------------------------

     void RemoveOption(int nIdx)
     {
		OptionInfo cInfo = (OptionInfo)m_vOptions.elementAt(nIdx);
		m_vOptions.removeElementAt(nIdx);
		// Only a removal of the selected option resets the selection to the first entry; an empty
		// list clears the selection and blanks the text.
		if (cInfo == m_cSelected) { m_cSelected = null; SetSelection(0); }
		UpdateElements();
     }

    //------------------------------------------------------------------------------------

     void RemoveOption(OptionInfo cOption)
     {
		// The list removes the first entry equal to the argument; since OptionInfo does not
		// override equals, equality is identity. If the removed option was the selection, the
		// first option is selected, or the text is blanked when the list is empty.
		m_vOptions.removeElement(cOption);
		if (cOption == m_cSelected) { m_cSelected = null; SetSelection(0); }
		UpdateElements();
     }


    //------------------------------------------------------------------------------------

     void Clear()
     {
		// Empties the list and blanks the text; UpdateButtons then enables both arrows, since
		// fewer than two options remain.
		m_vOptions.clear();
		m_cSelected = null;
		m_cOption.SetText("");
		UpdateElements();
     }

    //------------------------------------------------------------------------------------

     OptionInfo GetSelected() { return m_cSelected; }
     OptionInfo GetOption(int i) { return (OptionInfo)m_vOptions.elementAt(i); }


    //------------------------------------------------------------------------------------

     void SetSelected(OptionInfo cOption)
     {
		int nIndex = m_vOptions.indexOf(cOption);
		if (nIndex != -1)
		{
	  	 	m_cSelected = cOption;
	  	 	if (cOption != null)
	  	 	{
				  // SetText runs with the option button flagged active, whatever its earlier flag,
				  // which is restored afterwards.
				  boolean bActive = m_cOption.m_bActive;
				  m_cOption.m_bActive = true;
				  m_cOption.SetText(cOption.m_sName);
				  m_cOption.m_bActive = bActive;
				  // Command runs on every accepted selection, even when the same option is chosen
				  // again.
				  Command(this, 8);
	  	  	}
	  	 	else
	  	 	{
				m_cOption.SetText("");
	  	 	}
		}
		else
		{
			m_cOption.SetText("");
		}
		// Arrow states are refreshed even when the option was rejected and only the text was
		// blanked.
		UpdateButtons();
     }

    //------------------------------------------------------------------------------------

     void SetSelection(int nIdx)
     {
		// An index out of range blanks the text but keeps m_cSelected and the arrow states.
		if (nIdx >= 0 && nIdx < m_vOptions.size())
			SetSelected((OptionInfo)m_vOptions.elementAt(nIdx));
		else
			m_cOption.SetText("");
     }

    //------------------------------------------------------------------------------------

     void SetSelectionByIntegerData(int nData)
     {
		for (int i=0; i < m_vOptions.size(); i++)
		{
	  	 	// Every option's data must be an Integer: null data throws NullPointerException and
	  	 	// other types throw ClassCastException. The first match wins; no match changes
	  	 	// nothing.
	  	 	Integer cInt = (Integer)((GUISideSelector.OptionInfo)m_vOptions.elementAt(i)).m_cData;
	  	 	if (cInt.intValue() == nData)
	  	 	{
				SetSelection(i);
				return;
	  	 	}

		} // end for


     }


    //------------------------------------------------------------------------------------

     void SetSelectionByStringData(String sData)
     {
		// Compared with equals, so options with null data never match; non-String data throws
		// ClassCastException.
		if (sData == null) return;

		for (int i=0; i < m_vOptions.size(); i++)
		{
	  	 	String sString = (String)((GUISideSelector.OptionInfo)m_vOptions.elementAt(i)).m_cData;
	  	 	if (sData.equals(sString))
	  	 	{
				SetSelection(i);
				return;
	  	 	}

		} // end for
     }


    //------------------------------------------------------------------------------------

     void SetSelectionByDataRef(Object cRef)
     {
		if (cRef == null) return;

		for (int i=0; i < m_vOptions.size(); i++)
		{
	  	 	Object cData = ((GUISideSelector.OptionInfo)m_vOptions.elementAt(i)).m_cData;
	  	 	// Compared by reference, not equals, so only the very object given as data matches.
	  	 	if (cData == cRef)
	  	 	{
				SetSelection(i);
				return;
	  	 	}

		} // end for
     }


    //------------------------------------------------------------------------------------

     boolean IsOptionPresentByStringData(String sData)
     {
		// The same search as SetSelectionByStringData, but the selection is not changed.
		if (sData == null) return false;

		for (int i=0; i < m_vOptions.size(); i++)
		{
	  	 	String sString = (String)((GUISideSelector.OptionInfo)m_vOptions.elementAt(i)).m_cData;
	  	 	if (sData.equals(sString))
	  	 	{
				return true;
	  	 	}

		} // end for
		return false;
     }


	//----------------------------------------------------------------------------------

	void OnKeyPressed(int nKey, char nAsci)
	{
		if (!m_bFocus) return;

 		ProcessKeyPressed(nKey);
 	}


 	//----------------------------------------------------------------------------------

	public class Idle extends UIButton.Idle
	{
		void OnKeyPressed(int nKey, char nAsci)
		{
	  	 	// The idle state forwards key presses only when the control is active, enabled, not
	  	 	// being edited and focused; the outer handler checks focus alone.
	  	 	if (!GUISideSelector.this.m_bActive || GUISideSelector.this.m_bDisabled) return;
	  	 	if (GUISideSelector.this.m_bEditState) return;
	  	 	if (!GUISideSelector.this.m_bFocus) return;
    
	  	 	GUISideSelector.this.ProcessKeyPressed(nKey);
 		}
 	}

    //------------------------------------------------------------------------------------


     void ProcessKeyPressed(int nKey)
     {
		if (m_bDisabled) return;

		// Key 203 steps left and 205 steps right at once; any other key cancels both pending step
		// calls.
		switch(nKey)
		{

			case 203:
			{
		  		 // Steps now, plays the arrow's check sound and cancels any pending step in the
		  		 // other direction.
		  		 CallOnLeftBtn();
		  		 m_cBtnLeft.m_bPlayCheckSound = true;
		  		 m_cBtnLeft.OnCheckSound();
		  		 DisableCallMethod("CallOnRightBtn");
			}
			break;

			case 205:
			{
		  		 CallOnRightBtn();
		  		 m_cBtnRight.m_bPlayCheckSound = true;
		  		 m_cBtnRight.OnCheckSound();
		  		 DisableCallMethod("CallOnLeftBtn");
			}
			break;

			default:
			{
		  		 DisableCallMethod("CallOnLeftBtn");
		  		 DisableCallMethod("CallOnRightBtn");
			}
		}
     }       


    //---------------------------------------------------------------------------------------------------------------------------

	public void CallOnRightBtn()
	{
		 // Command 0 takes the same path through OnUICommand as a click on the arrow.
		 CallOnUICommand(m_cBtnRight, 0);
	}

    //------------------------------------------------------------------------------------

	public void CallOnLeftBtn()
	{
		 CallOnUICommand(m_cBtnLeft, 0);
	}


    //------------------------------------------------------------------------------------

     void OnUICommand(UIWindow cSender, int nCommand)
     {
	  	 if (m_bDisabled) return;
		// Only command 0 is dispatched by sender id; arrow states are refreshed after any command
		// that gets past the disabled check.
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0)
		{

			if (cSender.m_sId.equals(ID_BTN_LEFT))
	  	 	{
				OnLeftBtn();
	  	 	}
	  	 	else if (cSender.m_sId.equals(ID_BTN_RIGHT))
			{
				OnRightBtn();
			}
	  	 	else if (cSender.m_sId.equals(ID_OPTION))
			{
				OnOption();
			}
		}
		UpdateButtons();
     }

    //------------------------------------------------------------------------------------

     void OnOption()
     {
		// Clicking the option text steps forward, like the right arrow.
		OnRightBtn();
     }

    //------------------------------------------------------------------------------------

     void OnLeftBtn()
     {
		int nCount = GetOptionsCount();
		// Needs at least two options and a selection. Example: 3 options with index 0 selected:
		// cycling moves to 2; without cycling index 0 is selected again and Command runs again.
		if (nCount > 1 && m_cSelected != null)
		{
			int nIdx = m_vOptions.indexOf(m_cSelected);
			if (nIdx > 0) nIdx--; 
			else if (m_bCycleOptions)
				nIdx = nCount - 1;
			SetSelected((OptionInfo)m_vOptions.elementAt(nIdx));
		}
     }

    //------------------------------------------------------------------------------------

     void OnRightBtn()
     {
		int nCount = GetOptionsCount();
		if (nCount > 1 && m_cSelected != null)
		{
			int nIdx = m_vOptions.indexOf(m_cSelected);
			// Example: 3 options with index 2 selected: cycling moves to 0; without cycling index
			// 2 is selected again.
			if (nIdx < nCount-1) nIdx++; 
			else if (m_bCycleOptions)
				nIdx = 0;
			SetSelected((OptionInfo)m_vOptions.elementAt(nIdx));
		}
     }

    //------------------------------------------------------------------------------------

     int GetOptionsCount() { return m_vOptions.size(); }

    //------------------------------------------------------------------------------------

     void SetDisabled(boolean bDisabled)
     {
		// The control is forced active while the disabled flag goes to itself and its three
		// buttons, then its earlier active flag is restored.
		boolean bActive = m_bActive;
		SetActive(true);
		super.SetDisabled(bDisabled);
		if (m_cBtnLeft != null)
	  	 	m_cBtnLeft.SetDisabled(bDisabled);
		if (m_cBtnRight != null)
	  	 	m_cBtnRight.SetDisabled(bDisabled);
		if (m_cOption != null)
	  	 	m_cOption.SetDisabled(bDisabled);
		// When disabling, UpdateButtons returns at once and leaves the arrows disabled; when
		// enabling, it recomputes which end arrow to disable.
		UpdateButtons();
		SetActive(bActive);
     }


    //------------------------------------------------------------------------------------

    void OnKeyReleased(int nKey, char nAsci)
    {
       super.OnKeyReleased(nKey, nAsci);
       // Releasing any key cancels both pending step calls.
       DisableCallMethod("CallOnLeftBtn");
       DisableCallMethod("CallOnRightBtn");
    }

    //------------------------------------------------------------------------------------

	static UIOptionsControlSelect  InitOnOffOption(UIWindow cParent, String sId, String sLabel) 
	{
	  	// Returns null when no element has the id. On, with data 1, is added first and so is the
	  	// initial selection; Off has data 0.
	  	UIOptionsControlSelect  cSelect = (UIOptionsControlSelect)cParent.GetElem(sId);
	  	if (cSelect == null) return null;
	  	cSelect.AddOption(Text.Get("&MenuOptionOn&"), new Integer(1));
	  	cSelect.AddOption(Text.Get("&MenuOptionOff&"), new Integer(0));
	  	cSelect.SetCycleOptions(true);
	  	cSelect.SetLabel(sLabel);
	  	return cSelect;
 	}
 
    //------------------------------------------------------------------------------------
  
  
	static UIOptionsControlSelect  InitOption(UIWindow cParent, String sId, String sLabel) 
	{
	  	UIOptionsControlSelect	 cSelect = (UIOptionsControlSelect )cParent.GetElem(sId);
	  	// Only the label is set here; the caller adds the options.
	  	cSelect.SetLabel(sLabel);
	  	return cSelect;
	}


    //------------------------------------------------------------------------------------

   public void UpdateButtons()
     {
		// Skipped while disabled or before init. With fewer than two options both arrows are
		// enabled; the step methods then do nothing.
		if (m_bDisabled || !m_bInited) return;

		int nCount = GetOptionsCount();
		if (nCount > 1)
		{
	  	 	m_cBtnLeft.SetDisabled(false);
	  	 	m_cBtnRight.SetDisabled(false);
	  	 	if (m_cSelected != null)
	  	 	{
				// An index of -1, for a selection no longer in the list, matches neither end, so
				// both arrows stay enabled.
				int nIdx = m_vOptions.indexOf(m_cSelected);
				// LEFT
				m_cBtnLeft.m_fDisabledTextureAlpha = 0.2f;

				boolean bLeftActive = m_cBtnLeft.m_bActive;
				m_cBtnLeft.m_bActive = true;
				// Example: 4 options, no cycling, index 3 selected: left stays enabled and right
				// is unchecked and disabled. Each arrow is flagged active only around its own
				// update.
				boolean bDisableLeft = nIdx == 0 && !m_bCycleOptions;

				if (bDisableLeft && m_cBtnLeft.m_bChecked)
					m_cBtnLeft.SetCheck(false);

				m_cBtnLeft.SetDisabled(bDisableLeft);
				m_cBtnLeft.m_bActive = bLeftActive;
				// RIGHT
		  	 	m_cBtnRight.m_fDisabledTextureAlpha = 0.2f;
				boolean bRightActive = m_cBtnRight.m_bActive;
				m_cBtnRight.m_bActive = true;

				boolean bDisableRight=  nIdx == nCount-1 && !m_bCycleOptions;
				if (bDisableRight && m_cBtnRight.m_bChecked)
					m_cBtnRight.SetCheck(false);
				m_cBtnRight.SetDisabled(bDisableRight);
				m_cBtnRight.m_bActive = bRightActive;
	  	 	}
		}
		else
		{
	  	 	m_cBtnLeft.SetDisabled(false);
	  	 	m_cBtnRight.SetDisabled(false);
		}

     }



//-------------------------------------------------------------------------------------------------

		class OptionInfo
		{

			/**
			 * Pairs the display text with an arbitrary data value that the lookup methods match
			 * against.
			 */
			String m_sName = "";
			Object m_cData = null;
			

			OptionInfo(String sName, Object cData)
            {
				m_sName = sName;
				m_cData = cData;
			}

			int		intValue()		
			{
				// Returns -1 for null or non-Integer data.
				if (m_cData instanceof Integer)		
				{
					return ((Integer)m_cData).intValue();
				}
				return -1; 
			}

			boolean  		boolValue()	
			{	
				// A Boolean is returned as it is, an Integer counts as true only above zero, and
				// anything else is false.
				if (m_cData instanceof java.lang.Boolean)		
				{
					return ((Boolean)m_cData).booleanValue();
				}
				else if (m_cData instanceof Integer)
				{
					if (intValue() > 0) return true;
					return false;
				}
				return false; 		
			}
			
			String 		stringValue()	
			{
				// Returns null unless the data is a String.
				if (m_cData instanceof String)			
                {
				    return (String)m_cData;
				}				
				return null; 		
			}

		
		}
	

	}

//-------------------------------------------------------------------------------------------------
