/**
 * A hint that pauses the game (UI 12), shown with its Hint: the hint's text. The hint itself
 * waits for the keys that release it (Hint.ShowHintMenu polls for this screen).
 */
public class MenuHint extends GameUserInterface
{
	UIStatic m_cText = null;

	MenuHint()
	{
		m_sFileName = "data/menu/scr/Hint.scr";
		m_bShowCursor = false;
		m_bShowBackground = false;
		m_bShowBackgroundMovie = false;
		m_bPlayBackgroundMusic = false;
	}

	public void OnInit()
	{
		super.OnInit();
		m_cText = (UIStatic)GetElem("ID_TEXT");
	}

	/** The level shows this screen over itself: the menu module runs while it is up. */
	public void Show(Object cObj)
	{
		if (!GetModule().IsActive())
			GetModule().Activate();
		if (cObj instanceof Hint)
			m_cText.SetText(Text.Get(((Hint)cObj).GetText()));
		super.Show(cObj);
	}
}
