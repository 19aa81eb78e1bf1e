/** Create a LAN game (UI 17). */
public class MenuNetCreateLanGame extends MenuNetCreateGame
{
	public MenuNetCreateLanGame()
	{
		m_bInternetGame = false;
	}
}
