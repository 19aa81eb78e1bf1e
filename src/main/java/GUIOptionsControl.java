/**
 * An options row button. OnInit looks up the label and the left and right buttons by id. SetLabel
 * stores the text and displays it on the label. CreateLabel2 clones the label into a hidden child,
 * ID_LABEL_2. SetFocus, when focus is newly gained, walks the supervisor chain upward.
 */
public class GUIOptionsControl extends UIMenuButton {

	static final String		ID_BTN_LEFT					= "ID_BTN_LEFT";
	static final String		ID_BTN_RIGHT				= "ID_BTN_RIGHT";
        static final String		ID_LABEL				= "ID_LABEL";
        
        UIStatic		m_cLabel = null;
        UIStatic		m_cLabel2 = null;

        UIButton m_oLeft;
        UIButton m_oRight;
        
    	protected String 	m_sLabel	= null;
        
        public void SetToolTip(String sTip) {
        	
        }
        
        /**
         * Needs m_cLabel, so OnInit must have run first.
         */
        public void CreateLabel2() {
        	m_cLabel2 = (UIStatic) m_cLabel.CreateAndAddChildElement(m_cLabel.m_sClassName, "ID_LABEL_2");
        	m_cLabel.Copy(m_cLabel2, m_cLabel);
        	m_cLabel2.Hide();
        }
        
    	public void OnInit( ) 
    	{	    	    	    		
    		super.OnInit( );
  		
    		m_cLabel = (UIStatic) GetElem(ID_LABEL);
    		m_oLeft = (UIButton) GetElem(ID_BTN_LEFT);
    		m_oRight = (UIButton) GetElem(ID_BTN_RIGHT);
    	    }
       
        float	_fShiftTop = -2.f;
        float   _fShiftBottom = 3.f;
    
	void SetLabel(String sLabel) {
		m_sLabel = sLabel;
		
		m_cLabel.SetText(sLabel);
		
	}
	
	void SetFocus( boolean bFocus_ ) {
		
		boolean bWasFocus = m_bFocus;
		
		super.SetFocus( bFocus_ );
		
		// The walk runs only when focus is gained and was not already held.
		if( !bFocus_ || bWasFocus ) {
			return;
		}
		
		UIControlObject cSupervisor = m_cSupervisor;

		while( cSupervisor != null ) {

			// A supervisor that points to itself ends the walk, so the loop cannot spin forever.
			if( cSupervisor == cSupervisor.m_cSupervisor ) {
				break;
			}

			cSupervisor = cSupervisor.m_cSupervisor;
		}	
		
	}

}
