/*
 * Stand-in for the engine's object that is sent over the net as a data container (base of
 * LevelContent): ToDataContainer packs it by its CopyDataToContainer.
 */
public class NetObjectContainer
{
	NetDataContainer m_cContainer = null;

	NetDataContainer ToDataContainer()
	{
		m_cContainer = new NetDataContainer();
		CopyDataToContainer();
		NetDataContainer c = m_cContainer;
		m_cContainer = null;
		return c;
	}

	void CopyDataToContainer() {}
	void CopyDataFromContainer() {}
}
