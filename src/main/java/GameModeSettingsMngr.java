import java.util.Vector;

/**
 * The editable settings of the running game mode, created by name: the mode adds them
 * (AddSettingEdit) and the level's stored modifiers are applied.
 */
public class GameModeSettingsMngr extends GameObject
{
	GameMode m_cGameMode = null;
	NetLevelContent m_cLevel = null;
	Vector m_aSettings = new Vector();

	void AcquireGameMode(GameMode cGameMode, NetLevelContent cLevel)
	{
		m_cGameMode = cGameMode;
		m_cLevel = cLevel;
		if (cGameMode != null && cGameMode.m_cSettingsMngr == this)
			cGameMode.FillSettingsMngr();
		if (cGameMode != null && cLevel != null)
			for (int i = 0; i < cLevel.GetNetGameSettingsModifiers().size(); i++)
				((ModifierNetGameSettings)cLevel.GetNetGameSettingsModifiers().get(i)).Apply(cGameMode);
	}

	void AddSettingEdit(String sField, String sLabel, String sToolTip, String sMin, String sMax)
	{
		AddSettingEdit(sField, sLabel, sToolTip, sMin, sMax, null, null, null);
	}

	void AddSettingEdit(String sField, String sLabel, String sToolTip, String sMin, String sMax, String sNoLimitValue, String sNoLimitLabel, String sDefault)
	{
		GameModeSettingInfo cInfo = new GameModeSettingInfo(sField, sLabel, sToolTip, sMin, sMax, sNoLimitValue, sNoLimitLabel, sDefault);
		m_aSettings.add(cInfo);
		if (sDefault != null && m_cGameMode != null)
			cInfo.SetValue(m_cGameMode, sDefault);
	}

	int GetSettingsCnt() { return m_aSettings.size(); }
	GameModeSettingInfo GetSetting(int i) { return (GameModeSettingInfo)m_aSettings.get(i); }
}
