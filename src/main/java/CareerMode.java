/** Career game start mode */
public class CareerMode extends GUI
{
	/**
	 * OnUICommand compares sender ids with the first three; OnInit fetches the info frame and text
	 * by the last two, so the loaded script must define both.
	 */
	static final String			ID_FROM_ZERO			= "ID_FROM_ZERO";
	static final String			ID_KEEP_POSITION		= "ID_KEEP_POSITION";
	static final String			ID_BACK					= "ID_BACK";
	static final String			ID_MODE_INFO_FRAME		= "ID_MODE_INFO_FRAME";
	static final String			ID_MODE_INFO_TEXT		= "ID_MODE_INFO_TEXT";
	
	/**
	 * The difficulty dialog owned by this screen is recreated on each OnNext, deleted in OnDestroy
	 * and hidden together with this GUI.
	 */
	DifficultLevel				m_oDiffLevel;
	UIStatic					m_oModeInfoFrame;
	UIStatic					m_oModeInfoText;
	
	/** constructor */
	CareerMode()
	{
		m_sFileName = "data\\menu\\scr\\CareerMode.scr";
	}
	
	/** destructor */
	public void OnDestroy()
	{
		if(m_oDiffLevel != null) 
			m_oDiffLevel.delete();		
	}
	
	/** Override: after script loaded */
	public void OnInit()
	{
		super.OnInit();
		
		m_oModeInfoFrame = (UIStatic) GetElem(ID_MODE_INFO_FRAME);
		m_oModeInfoText = (UIStatic) GetElem(ID_MODE_INFO_TEXT);
		// The info panel starts hidden; only command 12 on one of the two mode buttons shows it.
		m_oModeInfoFrame.SetVisible(false);
	}
	
	void OnPostLoad()
	{
	}
	
	/** Object message handler */
	void OnUICommand(UIWindow sender_, int command_)
	{
		// Command 0 on a mode button stores the career choice and then opens the difficulty
		// dialog. Command 12 fills and shows the info panel for that button, and 13 hides it
		// whatever the sender.
		if(command_ == 0)
		{
			if(sender_.m_sId.equals(ID_FROM_ZERO)) {
				SpeedwayGame.ms_bCareerFromZero = true;
				// OnNext runs at the end of the frame, not inside this handler.
				CallOnFrameEnd("OnNext");
			}
			else if(sender_.m_sId.equals(ID_KEEP_POSITION)) {
				SpeedwayGame.ms_bCareerFromZero = false;
				CallOnFrameEnd("OnNext");
			}
			else if(sender_.m_sId.equals(ID_BACK)) {
				CallOnFrameEnd("OnBack");
			}
		}
		else if(command_ == 12) {
			if(sender_.m_sId.equals(ID_FROM_ZERO)) {
				m_oModeInfoFrame.SetVisible(true);
				m_oModeInfoText.SetText(Text.Get("&Career_FromZero&") + "\n\n" + Text.Get("&Career_FromZero_Info&"));
			}
			else if(sender_.m_sId.equals(ID_KEEP_POSITION)) {
				m_oModeInfoFrame.SetVisible(true);
				m_oModeInfoText.SetText(Text.Get("&Career_KeepPosition&") + "\n\n" + Text.Get("&Career_KeepPosition_Info&"));
			}
		}
		else if(command_ == 13) {
			m_oModeInfoFrame.SetVisible(false);
		}
	}
	
	/**
	 * Shows league selection, restores the input that OnNext turned off, then hides this screen,
	 * which also hides the dialog.
	 */
	void OnAccept() {
		m_oGUIModule.ShowGUI(GUIModule.GUI_LEAGUE_SELECT);
		
		ProcessMouse(true);
		ProcessKb(true);
		ProcessJoy(true);
		
		Hide();
	}
	
	/** Go back to previous screen */
	void OnBack() {
		GUIModule.GetInstance().ShowPrevGUI();		
		Hide();
    }
	
	void OnNext()
	{
		// crate difficult level selection dialog
		if(m_oDiffLevel != null)
			m_oDiffLevel.delete();
		// Any earlier dialog was deleted first, so only one exists; m_cData links it back to this
		// screen.
		m_oDiffLevel = (DifficultLevel) m_oGUIModule.CreateObject("DifficultLevel");
		m_oDiffLevel.Load(m_oGUIModule);
		m_oDiffLevel.m_cData = this;
		m_oDiffLevel.Show();
		m_oDiffLevel.ProcessJoy(true);
		
		// Input to this screen stays off while the dialog is up; OnEscape and OnAccept turn it
		// back on.
		ProcessMouse(false);
		ProcessKb(false);
		ProcessJoy(false);
	}
	
	/** Process ESCAPE key event */
	void OnEscape()
	{
		// esc on do albo sam GUI
		if(m_oDiffLevel != null && m_oDiffLevel.IsActuallyVisible()) {
			m_oDiffLevel.Hide();

			ProcessMouse(true);
			ProcessKb(true);
			ProcessJoy(true);			
		}
		else
			super.OnEscape();
	}
	
	/** Return this GUI's parent ID */
	@Override public int GetParentID() {
		return 6;
	}
	
	/** Hide the GUI */
	public void Hide() {
		super.Hide();
		if(m_oDiffLevel != null) m_oDiffLevel.Hide();
	}
	
	/** Show the GUI */
	public void Show() {
		super.Show();
	}
}
