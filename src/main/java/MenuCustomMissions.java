/**
 * Custom missions (UI 52, from the load screen): the levels of data/CustomMissions.scr, started
 * like a level of the level selection.
 */
public class MenuCustomMissions extends MenuStartLevel
{
	MenuCustomMissions()
	{
		m_sFileName = "data/menu/scr/CustomMissions.scr";
		m_sLevelsScript = "data/CustomMissions.scr";
		m_nBackUI = MainMenuModule._UI_LOAD;
	}

	boolean IsLevelListed(LevelContent cLevel)
	{
		return true;
	}
}
