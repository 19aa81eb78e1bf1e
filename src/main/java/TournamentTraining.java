/**
 * Drives the tournament training screen. Command code 0 from the four buttons is mapped to a
 * handler name and deferred with CallOnFrameEnd, and the handlers hide the screen after acting,
 * except OnNext when parts are missing. The result boxes for each session are addressed by an id
 * prefix plus the training number, and ClearBoxes resets them from slot 3 downward. Starting the
 * next training needs m_cData to be a GameTournament and the player rider to have all motor parts
 * mounted. Otherwise a yes/no dialog with id 8 opens, and answering it in OnYesDlg routes to the
 * garage.
 */
public class TournamentTraining extends GUI {
	static final String ID_BTN_FINISH 	= "ID_FINISH";
	static final String ID_BTN_GARAGE 	= "ID_GARAGE";
	static final String ID_BTN_NEXT 	= "ID_NEXT";
	static final String ID_BTN_REPLAY 	= "ID_REPLAY";

	TournamentTraining() {
		m_sFileName = "data\\menu\\scr\\TourTraining.scr";		
	}

	public void OnInit() 
	{
		super.OnInit();
			
		CrashLogInfo("TourTraining.scr - init\n");
	}

	public void Show() {
		super.Show();
	}

	void OnUICommand(UIWindow oSender_, int nCommand_) 
	{
			super.OnUICommand(oSender_,nCommand_);
			if ( nCommand_ == 0 ) {
				
				if ( oSender_.m_sId.equals(ID_BTN_FINISH) ) { 
				
					CallOnFrameEnd("OnFinish");
				
				}else if ( oSender_.m_sId.equals(ID_BTN_GARAGE) ){ 
				
					CallOnFrameEnd("OnGarage");
						
				}else if ( oSender_.m_sId.equals(ID_BTN_NEXT) ){ 
				
					CallOnFrameEnd("OnNext");	
						
				}else if ( oSender_.m_sId.equals(ID_BTN_REPLAY) ){ 
				
					CallOnFrameEnd("OnReplay");		
						
				}
				
		}
	}
		
	void OnFinish()
	{
		// Only for game types 4 and 16 is the current game cast to GameTournament and moved on to
		// the next race; in every case the screen is then hidden.
		if ( ( GameType.ms_GameType == 4 ) || ( GameType.ms_GameType == 16 ) )
			{
		(( GameTournament )GameType.ms_Game ).InitNextRace();
		}		
		Hide();
	}

	void OnGarage()
	{
		m_oGUIModule.ShowGUI( GUIModule.GUI_TOURNAMENT_GARAGE );
		Hide();
	}

	void OnNext()
	{
		// Nothing happens unless m_cData is a GameTournament, and the screen stays open whenever
		// the parts check fails.
		if (m_cData == null) 
			return;
	
		if ( m_cData instanceof GameTournament ) 
		{
			
		Rider player = League.GetInstance().GetPlayerRider();
		
		// sprawdzam czy ma zamontowane wszystkie czesci	
		if ( player.HasSelectedMotorAllParts() ) {
							
		(( GameTournament )m_cData).StartTraining();

		Hide();

		}else
		{	
			// muszê coœ zamontowaæ w GARAGE
			
			YesNoDialog( 8, Text.Get("&Dialog_NotAllPartsMounted&") ); 
			
			}
			
		
		}
	}

	void OnReplay()
	{
			GameType.GetInstance().RaceReplay();
			Hide();
	}


	public void SetTrainingTime(int nTraining_, String sTime_)
	{
		((UIStatic)GetElem( new StringBuffer("ID_TIME_VAL_").append(nTraining_).toString() ) ).SetText(sTime_);
	}

	public void SetEquipment(int nTraining_, String sValue_)
	{
		((UIStatic)GetElem(new StringBuffer("ID_EQUIPMENT_").append(nTraining_).toString() ) ).SetText(sValue_);
	}

	public void SetTopSpeed(int nTraining_, String sValue_)
	{
		((UIStatic)GetElem( new StringBuffer("ID_TOPSPEED_VAL_").append(nTraining_).toString()  ) ).SetText(sValue_);
	}

	public void SetTopCurveSpeed(int nTraining_, String sValue_)
	{
		((UIStatic)GetElem( new StringBuffer("ID_TOPSPEED_CURVE_VAL_").append(nTraining_).toString() )).SetText(sValue_);
	}
	
	/**
	 * Counts down from slot 3, so num 2 writes "--" into slots 3 and 2 and leaves the lower slots
	 * untouched; num 0 or less clears nothing.
	 */
	public void ClearBoxes(int num) 
	{
		for(int i=0;i<num;++i) {
			SetTrainingTime(3-i,"--");
			SetEquipment(3-i,"--");
			SetTopSpeed(3-i,"--");
			SetTopCurveSpeed(3-i,"--");
		}
	}
		
	public void EnableStart(boolean set) 
	{
		((UIButton)GetElem(ID_BTN_NEXT)).SetDisabled(!set);
	}
	/**
	 * Mouse, keyboard and joystick input are switched back on for any dialog id. Only id 8, the
	 * missing-parts prompt raised by OnNext, goes on to the garage.
	 */
	void OnYesDlg( int nID_ ) {
		ProcessMouse(true);
		ProcessKb(true);
		ProcessJoy(true);
		if( nID_ == 8 )
		{
			CallOnFrameEnd("OnGarage");
		}
	}
};
