/**
 * Shows the money the player earned after an event as two aligned text columns of labels and
 * amounts, with their sum and the rider's current cash. OnInit must run before Show, since Show
 * writes into the controls that OnInit looks up. Buttons are handled in OnUICommand, which defers
 * OnNext or OnRollback to the end of the frame. OnNext clears the League money fields and moves
 * on.
 */
public class MoneyInfo extends GUI
{
	static final String	ID_STRINGS			= "ID_STRINGS";
	static final String	ID_VALUES			= "ID_VALUES";
	static final String	ID_NEXT				= "ID_NEXT";
	static final String	ID_ADDED_CASH		= "ID_ADDED_CASH";
	static final String	ID_CURRENT_CASH 	= "ID_CURRENT_CASH";
	static final String	ID_ROLLBACK			= "ID_ROLLBACK";

	// controls
	UIStatic m_oStrings = null;
	UIStatic m_oValues = null;
	UIStatic m_oAddedCash = null;
	UIStatic m_oCurrentCash = null;
	UIButton m_oNext = null;

	UIButton m_oRollback = null;

	MoneyInfo()
	{
		m_sFileName = "data\\menu\\scr\\GUI_MoneyInfo.scr";
	}

	public void OnInit()
	{
		super.OnInit();

		m_oStrings = (UIStatic)GetElem(ID_STRINGS);
		m_oValues = (UIStatic)GetElem(ID_VALUES);
		m_oAddedCash = (UIStatic)GetElem(ID_ADDED_CASH);
		m_oCurrentCash = (UIStatic)GetElem(ID_CURRENT_CASH);

		m_oNext = (UIButton)GetElem(ID_NEXT);
		m_oRollback = (UIButton)GetElem(ID_ROLLBACK);
	}

	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
		super.OnUICommand(oSender_, nCommand_);

		// Only command 0 is routed, and the sender is matched by its id string.
		if (nCommand_ == 0)
		{
			if (oSender_.m_sId.equals(ID_NEXT) == true)
				CallOnFrameEnd("OnNext");
			else if (oSender_.m_sId.equals(ID_ROLLBACK) == true)
				CallOnFrameEnd("OnRollback");
		}
	}

	void OnNext()
	{
		// reset League.m_fMoney variables
		League.m_bMoneyNotification = false;
		// Setting the amounts to -1 makes every "> 0" test in Show fail until new amounts are
		// stored.
		League.m_fMoneyBase = -1;
		League.m_fMoneyMatchWon = -1;
		League.m_fMoneyBestRider = -1;
		League.m_fMoneyMaster = -1;
		League.m_fMoneyViceMaster = -1;
		// With no bet card the league advances straight away; otherwise the bet info screen is
		// shown first.
		if (League.GetInstance().m_BetCard == null)
			 League.GetInstance().NextEvent();
		else
			m_oGUIModule.ShowGUI(GUIModule.GUI_BET_INFO);

		Hide();
	}

	void OnRollback()
	{
		SpeedwayGame.GetSingleton().RollbackTournament();
	}

	void OnEscape()
	{
		OnNext();
	}

	public void Show()
	{
		String strStrings = "";
		String strValues = "";
		int iSum = 0;
		int iTemp = 0;

		if (League.m_fMoneyBase > 0)
		{
			strStrings += Text.Get("&MoneyInfo_Base&\n");
			// Each amount is rounded up, so a base of 100.2 shows as 101, and with a match win of
			// 50 the sum is 151.
			iTemp = (int)Math.ceil(League.m_fMoneyBase);
			strValues += iTemp + "\n";
			iSum += iTemp;
			m_oRollback.SetVisible(true);
		}

		if (League.m_fMoneyMatchWon > 0)
		{
			strStrings += Text.Get("&MoneyInfo_MatchWon&\n");
			iTemp = (int)Math.ceil(League.m_fMoneyMatchWon);
			strValues += iTemp + "\n";
			iSum += iTemp;
			m_oRollback.SetVisible(true);
		}

		if (League.m_fMoneyBestRider > 0)
		{
			strStrings += Text.Get("&MoneyInfo_BestRider&\n");
			iTemp = (int)Math.ceil(League.m_fMoneyBestRider);
			strValues += iTemp + "\n";
			iSum += iTemp;
			m_oRollback.SetVisible(true);
		}

		if (League.m_fMoneyMaster > 0)
		{
			// Master and vice master are exclusive, and master wins. The leading newline goes into
			// both columns so the rows stay aligned.
			strStrings += "\n" + Text.Get("&MoneyInfo_Master&\n");
			iTemp = (int)Math.ceil(League.m_fMoneyMaster);
			strValues += "\n" + iTemp + "\n";
			iSum += iTemp;
			m_oRollback.SetVisible(false);
		}
		else if (League.m_fMoneyViceMaster > 0)
		{
			strStrings += "\n" + Text.Get("&MoneyInfo_ViceMaster&\n");
			iTemp = (int)Math.ceil(League.m_fMoneyViceMaster);
			strValues += "\n" + iTemp + "\n";
			iSum += iTemp;
			m_oRollback.SetVisible(false);
		}

		m_oStrings.SetText(strStrings);
		m_oValues.SetText(strValues);
		m_oAddedCash.SetText("" + iSum);
		m_oCurrentCash.SetText("" + (int)Math.ceil(League.GetInstance().GetPlayerRider().m_fCash));

		super.Show();
	}
}
