/**
 * The voice-chat sign of the HUD, shown while the player talks.
 */
public class HUDNetVoice extends HUDComponent
{
	public void Show() { super.Show(); }
	public void Hide() { super.Hide(); }
}
