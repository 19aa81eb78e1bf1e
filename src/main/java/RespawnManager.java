import java.util.ArrayList;

/**
 * Respawns objects of a net game after their delay (created by name by GameMode).
 */
public class RespawnManager extends GameObject
{
	protected ArrayList<RespawnInfo> m_aInfos = new ArrayList<RespawnInfo>();
	static final float _CHECK_PERIOD = 0.5f;

	void OnCreate()
	{
		super.OnCreate();
		CallMethodEvery("Update", _CHECK_PERIOD);
	}

	public void Add(RespawnInfo cInfo)
	{
		cInfo.m_fRespawnTime = GetTime() + cInfo.m_fDelay;
		m_aInfos.add(cInfo);
	}

	public int GetCount()
	{
		return m_aInfos.size();
	}

	void Update()
	{
		float fTime = GetTime();
		for (int i = m_aInfos.size() - 1; i >= 0; i--)
		{
			RespawnInfo cInfo = m_aInfos.get(i);
			if (cInfo.m_fRespawnTime <= fTime)
			{
				m_aInfos.remove(i);
				cInfo.Respawn();
			}
		}
	}
}
