/**
 * Tells the player that a league phase has ended (the cup stages begin, the last cup stage, the
 * season's end), then goes on like the garage would: to the money screen when a payout waits,
 * else to the garage menu.
 */
public class AfterPhase extends GUI
{
	static final String ID_TEXT = "ID_TEXT";
	static final String ID_NEXT = "ID_NEXT";

	AfterPhase()
	{
		m_sFileName = "data\\menu\\scr\\GUI_AfterPhase.scr";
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
		Hide();
		if (League.m_bMoneyNotification)
			m_oGUIModule.ShowGUI(56);
		else
			m_oGUIModule.ShowGUI(44);
	}

	void OnEscape()
	{
		OnNext();
	}

	public void Show()
	{
		String s;
		if (League.m_iCupStage == League.CUP_STAGE_END || League.m_iCupStage == League.CUP_STAGE_NONE)
			s = "&AfterPhase_SeasonEnd&";
		else if (League.m_iCupStage == League.CUP_STAGE_1)
			s = "&AfterPhase_CupStart&";
		else
			s = "&AfterPhase_CupStage&";
		UIStatic text = (UIStatic)GetElem(ID_TEXT);
		if (text != null)
			text.SetText(Text.Get(s));
		super.Show();
	}
}
