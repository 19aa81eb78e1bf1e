/**
 * A secret of Data/Secrets.scr: Secret("Name", itemId, episode[, "description"]). It is used
 * once its item (SecretItem with the same id) is picked up on a level.
 */
public class Secret
{
	protected String m_sName = null;
	protected int m_nItemId = 0;
	protected int m_nEpisode = 0;
	protected String m_sDescription = null;
	protected boolean m_bUsed = false;

	public Secret(ParseKeyword cKey)
	{
		m_sName = cKey.GetSParam(0);
		m_nItemId = cKey.GetIParam(1);
		m_nEpisode = cKey.GetIParam(2);
		m_sDescription = cKey.GetSParam(3);
	}

	public String GetName() { return m_sName; }
	public int GetItemId() { return m_nItemId; }
	public int GetEpisode() { return m_nEpisode; }
	public String GetDescription() { return m_sDescription; }
	public boolean IsUsed() { return m_bUsed; }
	public void SetUsed() { m_bUsed = true; }
}
