/**
 * Base of the menus shown over a running net game: no menu background or music, the level goes
 * on behind them. Player rows take their colours from here: the local player's stands out, an
 * inactive player's is greyed, teams are blue and red.
 */
public class MenuNetInGameBase extends GameUserInterface
{
	static final Vector sm_vColorWhite = new Vector(1.0f, 1.0f, 1.0f);
	static final Vector sm_vColorWhiteGreyed = new Vector(0.6f, 0.6f, 0.6f);
	static final Vector sm_vColorLocal = new Vector(1.0f, 1.0f, 0.0f);
	static final Vector sm_vColorBlue = new Vector(0.4f, 0.6f, 1.0f);
	static final Vector sm_vColorRed = new Vector(1.0f, 0.4f, 0.4f);

	MenuNetInGameBase()
	{
		m_bShowBackground = false;
		m_bShowBackgroundMovie = false;
		m_bShowBackgroundFrame = false;
		m_bPlayBackgroundMusic = false;
	}

	/** The text colour of a player's row: the local player's stands out. */
	void GetFontColor(boolean bLocalPlayer, Vector vColor)
	{
		vColor.Set(bLocalPlayer ? sm_vColorLocal : sm_vColorWhite);
	}

	/** ... and an inactive player's is greyed. */
	void GetFontColor(boolean bLocalPlayer, boolean bActive, Vector vColor)
	{
		if (bActive) GetFontColor(bLocalPlayer, vColor);
		else vColor.Set(sm_vColorWhiteGreyed);
	}
}
