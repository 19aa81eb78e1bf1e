/**
 * The same yes/no dialog, loaded from a larger layout script.
 */
class DialogueYesNoHeight extends DialogueYesNo
{
	DialogueYesNoHeight()
	{
		m_sFileName="data\\menu\\scr\\GUI_DialogueYesNoBig.scr";		
	}
}
