import java.util.ArrayList;
import java.util.HashMap;

/**
 * A squad of AIs of one conflict side that SkyNet keeps together: an AI joins when it is within
 * the group radius of the group centre. The group hands out orders (EAIOrder) and tells whether
 * a member will be covered by the others.
 */
public class AITacticalGroup
{
	static final float _GROUP_RADIUS = 2000.0f;

	public HashMap m_aAIInfos = new HashMap();
	public int m_iNumOfAI = 0;
	public final Vector m_vGroupCenter = new Vector();
	protected int m_nConflictSide = EnumConflictSide._COUNTER_PLAYER;
	protected ArrayList m_aFlankPath = new ArrayList();

	public int GetConflictSide()
	{
		return m_nConflictSide;
	}

	public boolean AIInGroupRadius(Vector vPos)
	{
		return m_iNumOfAI == 0 || vPos.Distance(m_vGroupCenter) <= _GROUP_RADIUS;
	}

	public boolean TryToAddAI(AIController cAI, Vector vPos)
	{
		if (m_iNumOfAI > 0 && (cAI.GetMesh().GetConflictSide() != m_nConflictSide || !AIInGroupRadius(vPos)))
			return false;
		AIInGroupInfo cInfo = new AIInGroupInfo(cAI);
		cInfo.m_vLastAIPos.Set(vPos);
		return TryToAddAI(cInfo);
	}

	public boolean TryToAddAI(AIInGroupInfo cInfo)
	{
		if (m_aAIInfos.containsKey(cInfo.GetAI()))
			return false;
		if (m_iNumOfAI == 0)
			m_nConflictSide = cInfo.GetAI().GetMesh().GetConflictSide();
		m_aAIInfos.put(cInfo.GetAI(), cInfo);
		m_iNumOfAI = m_aAIInfos.size();
		RecalculateCenter();
		return true;
	}

	public void TryToRemoveAI(AIController cAI)
	{
		m_aAIInfos.remove(cAI);
		m_iNumOfAI = m_aAIInfos.size();
		RecalculateCenter();
	}

	public AIInGroupInfo GetAIInfoForAI(AIController cAI)
	{
		return (AIInGroupInfo)m_aAIInfos.get(cAI);
	}

	public void RecalculateCenter()
	{
		m_vGroupCenter.Zero();
		if (m_iNumOfAI == 0)
			return;
		for (Object o : m_aAIInfos.values())
			m_vGroupCenter.Add(((AIInGroupInfo)o).m_vLastAIPos);
		m_vGroupCenter.Mul(1.0f / m_iNumOfAI);
	}

	public ArrayList GetFlankPath()
	{
		return m_aFlankPath;
	}

	/** A member tells the group something (EAIOrder codes); the group orders the others to cover it. */
	public void Message(AIController cAI, int nMsg)
	{
		for (Object o : m_aAIInfos.values())
		{
			AIInGroupInfo cInfo = (AIInGroupInfo)o;
			if (cInfo.GetAI() != cAI)
				cInfo.m_iLastOrder = EAIOrder._COVER;
		}
	}

	public int GetOrder(AIController cAI)
	{
		AIInGroupInfo cInfo = GetAIInfoForAI(cAI);
		return cInfo != null ? cInfo.m_iLastOrder : EAIOrder._NONE;
	}

	/** Covered when another living member exists. */
	public boolean WillAIBeCovered(AIController cAI)
	{
		for (Object o : m_aAIInfos.values())
		{
			AIInGroupInfo cInfo = (AIInGroupInfo)o;
			if (cInfo.GetAI() != cAI && !cInfo.GetAI().IsDead())
				return true;
		}
		return false;
	}

	public void AnalyzeSituation(SkyNet cSkyNet)
	{
		for (Object o : m_aAIInfos.values())
		{
			AIInGroupInfo cInfo = (AIInGroupInfo)o;
			if (cInfo.GetAI().GetMesh() != null)
				cInfo.m_vLastAIPos.Set(cInfo.GetAI().GetMesh().GetPositionVectorVolatile());
		}
		RecalculateCenter();
	}

	public void OnDestroy()
	{
		m_aAIInfos.clear();
		m_iNumOfAI = 0;
	}
}
