/**
 * Tells the player that a league phase has ended and moves the league on to the next one: after
 * the regular season the cup begins (League.EnterCupPhase), after the last cup stage the season
 * ends with promotion and relegation and the next season is set up (League.EndSeason); the
 * barrage notice moves nothing. Then the garage goes on as it would: to the money screen when a
 * payout waits, else to the garage menu. A master's payout at the season's end is listed on the money
 * screen after the next match, as that screen's Next moves the league on by one event.
 */
public class AfterPhase extends GUI
{
	static final String ID_TEXT = "ID_TEXT";
	static final String ID_NEXT = "ID_NEXT";

	AfterPhase()
	{
		m_sFileName = "data\\menu\\scr\\GUI_AfterPhase.scr";
	}

	/** The event the garage was told of: GarageModule.EVENT_CUP_STAGE_1, _4 or _END. */
	int GetEvent()
	{
		return m_oGUIModule instanceof GarageModule ? ((GarageModule)m_oGUIModule).m_iLastEventNotification : 0;
	}

	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
		super.OnUICommand(oSender_, nCommand_);
		if (nCommand_ == 0 && oSender_.m_sId.equals(ID_NEXT))
			CallOnFrameEnd("OnNext");
	}

	void OnNext()
	{
		League.m_bAfterPhaseNotification = false;
		League league = League.GetInstance();
		if (GetEvent() == GarageModule.EVENT_CUP_STAGE_1)
			league.EnterCupPhase();
		else if (GetEvent() == GarageModule.EVENT_CUP_STAGE_END)
		{
			league.EndSeason();
			League.m_bMoneyNotification = false;
		}
		Hide();
		if (League.m_bMoneyNotification)
			m_oGUIModule.ShowGUI(GUIModule.GUI_MONEY_INFO);
		else
		{
			m_oGUIModule.ShowGUI(GUIModule.GUI_LEAGUE_GARAGE);
			if (m_oGUIModule instanceof GarageModule)
			{
				((GarageModule)m_oGUIModule).m_oGUI = (LeagueGarage)m_oGUIModule.GetGUI(GUIModule.GUI_LEAGUE_GARAGE);
				((GarageModule)m_oGUIModule).UpdateUI();
			}
		}
	}

	void OnEscape()
	{
		OnNext();
	}

	public void Show()
	{
		String s = "&AfterPhase_CupStage&";
		if (GetEvent() == GarageModule.EVENT_CUP_STAGE_1)
			s = "&AfterPhase_CupStart&";
		else if (GetEvent() == GarageModule.EVENT_CUP_STAGE_END)
			s = "&AfterPhase_SeasonEnd&";
		UIStatic text = (UIStatic)GetElem(ID_TEXT);
		if (text != null)
			text.SetText(Text.Get(s));
		super.Show();
	}
}
