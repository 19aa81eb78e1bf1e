/** Create an internet game (UI 18). */
public class MenuNetCreateInternetGame extends MenuNetCreateGame
{
	public MenuNetCreateInternetGame()
	{
		m_bInternetGame = true;
	}
}
