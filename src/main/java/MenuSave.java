/** Save screen (UI 13): the save/load screen in its save form. */
public class MenuSave extends MenuSaveLoad
{
	public MenuSave()
	{
		m_bSave = true;
	}
}
