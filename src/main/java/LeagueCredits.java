/**
 * 
 * GUI showing the moving credits.
 * 
 */

public class LeagueCredits extends GUI {
	/**
	 * 
	 * Constructor.
	 * 
	 */
	public LeagueCredits() {
		super();
		m_sFileName = "Data/Menu/scr/CreditsMenu.scr";
	}

	/**
	 * 
	 * Called on creation.
	 * 
	 */
	void OnCreate() {
		super.OnCreate();
	}

	/**
	 * 
	 * Initializes GUI.
	 * 
	 */
	public void OnInit() {
		super.OnInit();
	}

	/**
	 * 
	 * Shows GUI.
	 * 
	 */
	public void Show() {
		super.Show();
		// Credits are rebuilt on every Show. CreateCredits first destroys any running instance, so
		// two never run at once.
		CreateCredits();
	}
	public void Hide()
	{
	    super.Hide();

       	// Stops and releases the credits. Calling it when none exist does nothing.
       	DestroyCredits();
	}
	/**
	 * 
	 * Creates GE for credits.
	 * 
	 */
	void CreateCredits() {
		if (m_cCredits != null) {
			DestroyCredits();
		}

		m_cCredits = (LawmanMovingCredits) CreateObject("LawmanMovingCredits");
		m_cCredits.Init(m_sCreditsScriptFile, GetModule());
		m_cCredits.Start();
	}

	/**
	 * 
	 * Destroys GE of credits.
	 * 
	 */
	void DestroyCredits() {
		if (m_cCredits != null) {
			// End is called before delete. Nulling the field makes a repeated call a no-op.
			m_cCredits.End();
			m_cCredits.delete();
			m_cCredits = null;
		}
	}

	/**
	 * 
	 * Called when the escape key pressed.
	 * 
	 */
	void OnKeyEscape() {
		// Deferred to frame end, the same way as the exit button.
		CallOnFrameEnd("OnBack");
	}

	/**
	 * 
	 * Returns into prev. GUI.
	 * 
	 */
	void OnBack() {
		GUIModule.GetInstance().ShowPrevGUI();
		Hide();
	}

	/**
	 * 
	 * Mouse and keyboard events processor.
	 * 
	 */
	void OnUICommand(UIWindow oSender_, int oCommand_) {
		super.OnUICommand(oSender_, oCommand_);

		if (oCommand_ == 0) {
			if (oSender_.m_sId.equals("ID_EXIT")) {
				CallOnFrameEnd("OnBack");
			}
		}
	}

	/** Moving credits GE */
	LawmanMovingCredits m_cCredits = null;
	/** Credits script filename */
	String m_sCreditsScriptFile = "Credits.scr";

}
