/**
 * A newspaper screen shown after a tournament. Show first builds the headline from the league if
 * one exists, else from the running GameTournament, else a fixed message, then picks a good or bad
 * photo and shows the screen. Text is always copied into the shadow label so both stay identical.
 * Closing ends the league tournament for game type 16; otherwise it asks whether to play a revenge
 * match, unless one was just played, in which case it returns to the main menu. Yes restarts as
 * game type 4 with the same player profile; no goes to game selection. Both end by destroying the
 * current game. Hiding also stops the module music.
 */
public class TournamentNewspaper extends GUI {

	private UIWindow m_oPhoto;
	private UIStatic m_oNews;
	private UIStatic m_oNewsShadow;

	private boolean m_bGoodPhoto;

	TournamentNewspaper() {
		m_sFileName = "data\\menu\\scr\\TourNewspaper.scr";
	}

	public void OnInit() {
		super.OnInit();

		m_oPhoto = GetElem("ID_PICTURE");
		m_oNews = (UIStatic)GetElem("ID_TEXT");
		m_oNewsShadow = (UIStatic)GetElem("ID_TEXT_SHADOW");
	}
	
	
	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
		super.OnUICommand(oSender_, nCommand_);
		if(nCommand_ != 0)
			return;
		if(oSender_.m_sId.equals("ID_CLOSE"))
			CallOnFrameEnd("OnClose");
	}

	void OnClose() {
		GameObject.CrashLogInfo(" ## TournamentNewspaper.OnClose();\n");
		if(GameType.ms_GameType == 16 ) {
			League.GetInstance().EndTournament();
		} else {
			if(!League.m_bRevenge)
				YesNoDialog(0, Text.Get("&Question_PlayRevenge&"));
			else {
				League.m_bRevenge = false;
				GUIModule.GetInstance().ShowGUI(GUIModule.GUI_MAIN);
				if(GameType.GetInstance()!=null)
					GameType.GetInstance().Destroy();
				Hide();
				return;
			}
		}
	}

	public void OnEscape(){
		OnClose();
	}
	
	
	void OnYesDlg(int nID_) {
		super.OnYesDlg(nID_);
		RiderProfile rp = SpeedwayGame.ms_oPlayerProfile.m_oProfile;
		if(GameType.GetInstance()!=null)
			GameType.GetInstance().Destroy();
		// The profile is read before Destroy and written back afterwards, so the revenge game
		// keeps the same player profile as a human rider.
		SpeedwayGame.ms_oPlayerProfile.m_oProfile = rp;
		rp.m_bIsHuman = true;
		GameType.ms_GameType = 4;
		League.m_bRevenge = true;
		GameType.CreateNewGame();
		Hide();
	}

	void OnNoDlg(int nID_) {
		super.OnNoDlg(nID_);
		GUIModule.GetInstance().ShowGUI(GUIModule.GUI_GAME_SELECT);
		if(GameType.GetInstance()!=null)
			GameType.GetInstance().Destroy();
		Hide();
	}

	void CreateNews() {
		if(League.IsInstance())
			CreateNews(League.GetInstance());
		else if(GameType.GetInstance() instanceof GameTournament)
			CreateNews((GameTournament)GameType.GetInstance());
		else {
			m_oNews.SetText("Przerwane zawody Grand Prix!");
			m_oNewsShadow.SetText(m_oNews.GetText());
		}
	}

	void CreateNews(GameTournament oTour_) {
		Rider r = oTour_.GetHumanRider();
		// Index 1 of the classification is the second-placed rider, used for the winning margin.
		Rider rSecond = (Rider)oTour_.GetRidersClassification().get(1);
		// With no human rider a neutral headline is shown and m_bGoodPhoto keeps its previous
		// value.
		if(r == null) {
			m_oNews.SetText( "Wyr\u00f3wnane zawody." );
			m_oNewsShadow.SetText(m_oNews.GetText());
			return;
		}
		if(r.m_Tournament.m_nPosition == 1) {
			// A winner at least five points clear gets BIG_WIN: 14 against 9 qualifies, 14 against
			// 10 gives WINS.
			if(r.m_Tournament.m_iPoints-5 >= rSecond.m_Tournament.m_iPoints ) {
				m_oNews.SetText(News.Get("RESULT", "BIG_WIN", r.m_Profile));
				m_oNewsShadow.SetText(m_oNews.GetText());
			} else {
				m_oNews.SetText(News.Get("RESULT", "WINS", r.m_Profile));
				m_oNewsShadow.SetText(m_oNews.GetText());
			}
		}
		else if( r.m_Tournament.m_nPosition < 4 ) {
			m_oNews.SetText(News.Get("RESULT", "GOOD", r.m_Profile));
			m_oNewsShadow.SetText(m_oNews.GetText());
		}
		else {
			m_oNews.SetText(News.Get("RESULT", "BAD", r.m_Profile));
			m_oNewsShadow.SetText(m_oNews.GetText());
		}
		m_bGoodPhoto = r.m_Tournament.m_nPosition < 4;
	}

	void CreateNews(League oGP_) {
		// For tournament numbers below 3 the news comes from the current single tournament alone.
		if(oGP_.GetTournamentNumber() < 3) {
			CreateNews(oGP_.m_oTournament);
			return;
		}
		Rider r = oGP_.GetHumanRider();
		if(r == null) {
			m_oNews.SetText("Wyr\u00f3wnane zawody Grand Prix.");
			m_oNewsShadow.SetText(m_oNews.GetText());
			return;
		}
		if(r.m_Tournament.m_nPosition == 1) {
			int nStreak = 0;
			int nIndex = oGP_.GetTournamentNumber() - 1;
			while(nStreak < 1 && r.m_GP.m_tPositions[nIndex] <= 1) { nStreak++; nIndex--; };
			if(nStreak == 1) {
				m_oNews.SetText(new StringBuffer()
									.append(News.Get("SERIES", "WINS", r.m_Profile)).append("\n")
									.append(News.Get("RESULT", "WINS", r.m_Profile)).toString());
				m_oNewsShadow.SetText(m_oNews.GetText());
			} 

			else {
				m_oNews.SetText(News.Get("RESULT", "WINS", r.m_Profile));
				m_oNewsShadow.SetText(m_oNews.GetText());
			}
		}
		else if( r.m_Tournament.m_nPosition >= 4 ) {
			int nStreak = 0;
			int nIndex = oGP_.GetTournamentNumber() - 1;
			while(nStreak < 1 && r.m_GP.m_tPositions[nIndex] >= 3) { nStreak++; nIndex--; };
			if(nStreak == 1) {
				m_oNews.SetText(new StringBuffer()
									.append(News.Get("SERIES", "BAD", r.m_Profile)).append("\n")
									.append(News.Get("RESULT", "BAD", r.m_Profile)).toString());
				m_oNewsShadow.SetText(m_oNews.GetText());
			}
			
			else {
				m_oNews.SetText(News.Get("RESULT", "BAD", r.m_Profile));
				m_oNewsShadow.SetText(m_oNews.GetText());
			}
		}
		else {
			m_oNews.SetText(News.Get("RESULT", "GOOD", r.m_Profile));
			m_oNewsShadow.SetText(m_oNews.GetText());
		}
		m_bGoodPhoto = r.m_Tournament.m_nPosition < 4;
	}


	public void Hide() {
		super.Hide();
		if(GameType.m_oSpeedwayModule != null)
			GameType.m_oSpeedwayModule.SetMusic(false, -1);
	}

	public void SetNews(String sNews_) {
		m_oNews.SetText(sNews_);
		m_oNewsShadow.SetText(m_oNews.GetText());
	}

	public void SetPhoto(String sTex_) {
		// A null or empty name leaves the current photo unchanged.
		if((sTex_ == null) || sTex_.equals("")) return;
		UITexture oTexture = Module.ms_TextureManager.GetTexture(sTex_);
		if(oTexture == null)
		{
			// A missing texture falls back to the red texture and is logged as an error.
			oTexture = Module.ms_TextureManager.GetTexture("red");

			CrashLogError(new StringBuffer()
								.append("Can't find texture [[")
								.append(sTex_).append("]]").toString());
		}
		m_oPhoto.LoadTexture(oTexture); 
		m_oPhoto.SetTexture(oTexture);
	}

	public void Show() {
		// The news must be built before the photo because CreateNews sets m_bGoodPhoto.
		CreateNews();
		SetPhoto(News.GetPhoto(m_bGoodPhoto));
		super.Show();
	}
	
}
