/**
 * The mission-end panel of the HUD; GameModeSingle activates it after the mission ends. It opens
 * the menu module's mission end screen (UI 38) over the level with the result it was given.
 */
public class HUDMenuMissionEnd extends HUDComponent
{
	MenuMissionEndInfo m_cInfo = null;

	public void Activate()
	{
		Show();
		if (LawmanGame.sm_cMenuModule == null)
			return;
		LawmanGame.sm_cMenuModule.Activate();
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_MISSION_END, m_cInfo, true);
	}
}
