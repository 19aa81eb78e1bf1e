/** Options hub over a running level (UI 6); back leads to the in-game menu (UI 9). */
public class MenuOptionsInGame extends MenuOptions
{
	MenuOptionsInGame()
	{
		m_sFileName = "data/menu/scr/OptionsInGame.scr";
		m_nBackUI = MainMenuModule._UI_INGAME;
		m_bShowBackground = false;
		m_bPlayBackgroundMusic = false;
	}

	public void Show(Object cData)
	{
		super.Show(cData);
		m_nBackUI = MainMenuModule._UI_INGAME;
	}
}
