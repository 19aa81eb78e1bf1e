/** Load screen (UI 14): the save/load screen in its load form. */
public class MenuLoad extends MenuSaveLoad
{
	public MenuLoad()
	{
		m_bSave = false;
	}
}
