/**
 * The mission-end panel of the HUD; GameModeSingle activates it after the mission ends.
 */
public class HUDMenuMissionEnd extends HUDComponent
{
	public void Activate()
	{
		Show();
	}
}
