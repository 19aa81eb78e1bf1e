/**
 * Adds an edit box to the options row and validates its text when command 3 arrives. Empty text is
 * cancelled unless allowed. When a range is set, the text is parsed as an int, non-numbers fall
 * back to the minimum, and the value is clamped before the command is forwarded.
 */
public class GUIOptionsControlEdit extends GUIOptionsControl {

	/**
	 * Becomes true only through SetMinMaxValues.
	 */
	private boolean					m_bCheckValue	= false;
	private boolean					m_bAllowEmpty	= false;
	private int					m_nMaxValue 	= 0;
	private int					m_nMinValue		= 0;

	static final String 	ID_EDIT						= "ID_EDIT";

        UIEdit m_cEdit = null;
        
    	public void OnInit( ) 
    	{	    	    	    		
    		super.OnInit( );
  		
    		m_cEdit = (UIEdit) GetElem(ID_EDIT);

    		// Clicking outside the edit confirms it rather than cancelling it.
    		m_cEdit.m_bMouseBtnOutAsEnter = true;
        }
        
        UIEdit GetEditBox() {
        	return m_cEdit;
        }
        
        void SetEditValue(String sText) {        	
        	if (m_cEdit != null) {
        		m_cEdit.SetText(sText);
        	}
        }
        
        String GetEditValue() {
        	
        	if (m_cEdit != null) {
        		return m_cEdit.GetText();
        	} else {
        		return null;
        	}
        }
        
	void SetMinMaxValues(int nMin, int nMax) {
	 	
		// An inverted range only triggers a warning; both values are still stored and checking is
		// enabled.
		if (nMin >= nMax) {
			CrashLogWarningD("nMin >= nMax");
		}
		
		m_nMinValue = nMin;
		m_nMaxValue = nMax;
		m_bCheckValue = true;
	}
	
	void SetAllowEmpty(boolean bAllowEmpty) {
		m_bAllowEmpty = bAllowEmpty;		
	}
	
	void SetNumbersOnlySigned() {
		m_cEdit.m_sAllowedChars = "01234567890-";
	}

	void SetNumbersOnlyUnsigned() {
		m_cEdit.m_sAllowedChars = "01234567890";
	}
	
	void LimitText(int nLimit) {
		m_cEdit.m_nMaxChar = nLimit;
	}
	
        /**
         * The row is made active temporarily so both disables apply, then its earlier active state
         * is restored.
         */
        void SetDisabled( boolean bDisabled_ ) {
        	
        	boolean bActive = m_bActive;
        	
        	SetActive( true );
        	
        	super.SetDisabled( bDisabled_ );
        	
        	if (m_cEdit != null) {
        		m_cEdit.SetDisabled(bDisabled_);
        	}
        	
        	SetActive( bActive );
        }
 
        public void Hide()
        {
        	super.Hide();
        	if (m_cEdit != null) {
        		// An armed edit is disarmed on hide, so no capture outlives the visible row.
        		if (m_cEdit.m_bChecked) {
        			m_cEdit.SetCheck(false);
        		}
        	}
        }
        void OnUICommand(UIWindow cSender, int nCommand)
        {
   
        		// With no range check and empty text allowed, every command is forwarded
        		// unvalidated. Otherwise only command 3 reaches super.
        		if (!m_bCheckValue && m_bAllowEmpty)
        		{
                    super.OnUICommand(cSender, nCommand);
        			return;
        		}

        		if (nCommand == 3)
        		{
        			// edit box action

        			if (m_cEdit.m_sEditText == null || m_cEdit.m_sEditText.length() == 0)
        			{
        				// When empty text is not allowed, the edit is escaped and the command is
        				// not forwarded.
        				if (!m_bAllowEmpty)
        				{
        					m_cEdit.OnKeyEscape();
        					return;
        				}
                        super.OnUICommand(cSender, nCommand);
        				return;
        			}
        				
        			if (m_bCheckValue)
        			{
        				int nIntValue = 0;
        				
        				try {
        					// With a range of 0 to 100: "150" becomes "100", "-5" becomes "0",
        					// "abc" becomes "0", and "007" is rewritten as "7".
        					nIntValue = Integer.parseInt(m_cEdit.m_sEditText);
        				} catch (NumberFormatException e) {
        					nIntValue = m_nMinValue;
        					m_cEdit.SetText(String.valueOf(m_nMinValue));
        				}
        				
        				if (nIntValue < m_nMinValue)
        				{
        					m_cEdit.SetText(String.valueOf(m_nMinValue));
        				} else if (nIntValue > m_nMaxValue)
        				{
        					m_cEdit.SetText(String.valueOf(m_nMaxValue));
        				} else {
        					m_cEdit.SetText(String.valueOf(nIntValue));
        				}
        			}
                    super.OnUICommand(cSender, nCommand);
        		}
        }
}
