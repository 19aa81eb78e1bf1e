/**
 * Episodes (UI 43, from the load screen): the campaign levels the player has reached
 * (GameModeSingle.IsMissionAvailable), to start again from their beginning.
 */
public class MenuLoadEpisode extends MenuStartLevel
{
	MenuLoadEpisode()
	{
		m_sFileName = "data/menu/scr/LoadEpisode.scr";
		m_nBackUI = MainMenuModule._UI_LOAD;
	}

	boolean IsLevelListed(LevelContent cLevel)
	{
		return super.IsLevelListed(cLevel) && GameModeSingle.IsMissionAvailable(cLevel.sLevelName);
	}
}
