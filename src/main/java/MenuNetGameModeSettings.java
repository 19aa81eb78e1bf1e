/**
 * Game mode settings of a stadium of the create-game screen (UI 24, shown with its
 * NetLevelContent): the settings its game mode offers (GameMode.FillSettingsMngr, through a
 * GameModeSettingsMngr), a label and a value a row, the values the stadium keeps (its net game
 * settings modifiers) applied. OK keeps each value that is within its setting's limits in the
 * stadium and saves it with the rotation; Back leaves them. Back to the create screen.
 */
public class MenuNetGameModeSettings extends GameUserInterface
{
	static final int _ROWS = 8;

	NetLevelContent m_cLevel = null;
	/** The game mode whose settings are edited (made for this screen, not run). */
	GameMode m_cGameMode = null;

	MenuNetGameModeSettings()
	{
		m_sFileName = "data/menu/scr/NetGameModeSettings.scr";
	}

	public void Show()
	{
		super.Show();
		if (!(m_cData instanceof NetLevelContent)) return;
		m_cLevel = (NetLevelContent)m_cData;
		DeleteGameMode();
		m_cGameMode = (GameMode)CreateObjectNoInit("GameMode");
		m_cGameMode.InitSettingsMngr(m_cLevel);
		((UIStatic)GetElem("ID_TITLE")).SetText(m_cLevel.GetGameName());
		GameModeSettingsMngr cSettings = m_cGameMode.GetSettingsMngr();
		for (int i = 0; i < _ROWS; i++)
		{
			UIWindow cRow = GetElem("ID_SETTING_" + i);
			cRow.SetVisible(i < cSettings.GetSettingsCnt());
			if (i >= cSettings.GetSettingsCnt()) continue;
			GameModeSettingInfo cInfo = cSettings.GetSetting(i);
			((UIStatic)cRow.GetElem("ID_LABEL")).SetText(cInfo.m_sLabel);
			((UIEdit)cRow.GetElem("ID_VALUE")).SetText(GameModeSettingInfo.GetField(m_cGameMode, cInfo.m_sField));
		}
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_OK"))
			CallOnFrameEnd("OnClickBtnOK");
		else if (nCommand == 0 && cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnClickBtnOK()
	{
		GameModeSettingsMngr cSettings = m_cGameMode.GetSettingsMngr();
		java.util.Vector aModifiers = m_cLevel.GetNetGameSettingsModifiers();
		for (int i = 0; i < cSettings.GetSettingsCnt() && i < _ROWS; i++)
		{
			GameModeSettingInfo cInfo = cSettings.GetSetting(i);
			String sValue = ((UIEdit)GetElem("ID_SETTING_" + i).GetElem("ID_VALUE")).GetText().trim();
			if (!cInfo.SetValue(m_cGameMode, sValue)) continue;
			for (int j = aModifiers.size() - 1; j >= 0; j--)
				if (((ModifierNetGameSettings)aModifiers.get(j)).m_sField.equals(cInfo.m_sField)) aModifiers.remove(j);
			m_cLevel.AddNetGameSettingsModifier(new ModifierNetGameSettings(cInfo.m_sField, sValue));
		}
		// the rotation file holds the stadium's values (the create screen reloads it on return)
		NetLevelsManager cRotation = new NetLevelsManager();
		cRotation.Init(NetPlayerProfile.GetCurrentMapsFileName());
		for (int i = 0; i < cRotation.GetLevelsCnt(); i++)
		{
			NetLevelContent cLevel = (NetLevelContent)cRotation.GetLevel(i);
			if (!cLevel.Equals(m_cLevel)) continue;
			cLevel.GetNetGameSettingsModifiers().clear();
			cLevel.GetNetGameSettingsModifiers().addAll(aModifiers);
			cRotation.Save();
		}
		OnKeyEscape();
	}

	void DeleteGameMode()
	{
		if (m_cGameMode != null) m_cGameMode.delete();
		m_cGameMode = null;
	}

	void OnKeyEscape()
	{
		DeleteGameMode();
		LawmanGame.sm_cMenuModule.ShowPrevUI();
	}
}
