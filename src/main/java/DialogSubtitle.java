/** The subtitle line of the fade window (FadeOutWindow): one text at the bottom of the screen. */
public class DialogSubtitle extends UIStatic
{
	void Init()
	{
		SetTextPosFlags(ESpriteText.HORIZ_MIDDLE | ESpriteText.VERT_BOTTOM | ESpriteText.MULTILINE);
	}

	void Show(String sText)
	{
		SetText(sText);
		Show();
	}
}
