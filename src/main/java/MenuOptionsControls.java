/**
 * Controls options (UI 3): every action of the western controls with its key. Change (or a
 * double click on the action) waits for the next key and binds it; Default gives the action its
 * default key; OK saves the bindings, Cancel (or Escape) drops the changes. Back to the options
 * hub.
 */
public class MenuOptionsControls extends GameUserInterface
{
	UIListBox m_cActions = null;
	UIStatic m_cInfo = null;
	int m_nWaitingAction = -1;

	MenuOptionsControls()
	{
		m_sFileName = "data/menu/scr/OptionsControls.scr";
	}

	public void OnInit()
	{
		super.OnInit();
		m_cActions = (UIListBox)GetElem("ID_ACTIONS");
		m_cInfo = (UIStatic)GetElem("ID_INFO");
	}

	public void Show()
	{
		super.Show();
		FillActions();
	}

	public void Hide()
	{
		StopWaitingForKey();
		super.Hide();
	}

	void FillActions()
	{
		int nSelection = Math.max(m_cActions.GetSelection(), 0);
		GameInputController cController = LawmanGame.GetInputController();
		int[] aIds = cController.GetActionIds();
		m_cActions.Clear();
		for (int i = 0; i < aIds.length; i++)
		{
			InputAction cAction = cController.GetInputAction(aIds[i]);
			String sKey = cAction != null && !cAction.m_aKeys.isEmpty() ? GetKeyName(((Integer)cAction.m_aKeys.get(0)).intValue()) : "";
			m_cActions.AddItem(Text.Get("&Action_" + aIds[i] + "&") + ": " + sKey, new Integer(aIds[i]));
		}
		if (aIds.length > 0)
			m_cActions.SetSelection(Math.min(nSelection, aIds.length - 1));
	}

	int GetSelectedAction()
	{
		UIButton cItem = m_cActions.GetSelected();
		return cItem == null ? -1 : ((Integer)cItem.m_cData).intValue();
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 1 && cSender.m_wndParent == m_cActions)
			WaitForKey();
		if (nCommand != 0)
			return;
		if (cSender.m_sId.equals("ID_CHANGE"))
			WaitForKey();
		else if (cSender.m_sId.equals("ID_DEFAULT") && GetSelectedAction() >= 0)
		{
			LawmanGame.GetInputController().AssignDefaultKey(GetSelectedAction());
			FillActions();
		}
		else if (cSender.m_sId.equals("ID_OK"))
		{
			LawmanGame.GetInputController().SaveControls();
			Back();
		}
		else if (cSender.m_sId.equals("ID_CANCEL"))
			OnKeyEscape();
	}

	void WaitForKey()
	{
		m_nWaitingAction = GetSelectedAction();
		if (m_nWaitingAction < 0)
			return;
		m_cInfo.SetText(Text.Get("&MenuOptionsControls_PressKey&"));
		RegisterKeyRequestExclusive();
	}

	void StopWaitingForKey()
	{
		if (m_nWaitingAction < 0)
			return;
		m_nWaitingAction = -1;
		UnregisterKeyRequestExclusive();
		m_cInfo.SetText("");
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Escape cancels the waiting (OnKeyEscape); any other key is bound
		if (!bKeyState || m_nWaitingAction < 0 || nKeyCode == 1)
			return;
		LawmanGame.GetInputController().AssignKey(m_nWaitingAction, nKeyCode);
		StopWaitingForKey();
		FillActions();
	}

	void OnKeyEscape()
	{
		if (m_nWaitingAction >= 0)
		{
			StopWaitingForKey();
			return;
		}
		LawmanGame.GetInputController().ReloadControls();
		Back();
	}

	void Back()
	{
		LawmanGame.sm_cMenuModule.ShowUI(LawmanGame.GetActiveGameModule() != null ? MainMenuModule._UI_OPTIONS_INGAME : MainMenuModule._UI_OPTIONS);
	}
}
