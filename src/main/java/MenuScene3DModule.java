/**
 * Module showing one model behind a menu (the class preview of the net team menu): a
 * ModelMenuScene3D whose mesh and skin SetModel changes.
 */
public class MenuScene3DModule extends Module
{
	private ModelMenuScene3D m_cModel = null;

	void SetModel(String sMeshName, String sSkinName)
	{
		if (m_cModel == null)
		{
			m_cModel = (ModelMenuScene3D)CreateObjectNoInit("ModelMenuScene3D");
			m_cModel.SetModule(this);
			m_cModel.InitObject();
		}
		m_cModel.SetModel(sMeshName, sSkinName);
	}
}
