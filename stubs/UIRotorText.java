/*
 * Stand-in for the engine's rotor text (the compass strip of waypoint names): a list of elements
 * with a text, an angle, a distance and a text colour.
 */
import java.util.ArrayList;
import java.util.List;

public class UIRotorText extends UIWindow
{
	public class RotorTextElement
	{
		public int m_nIndex;
		public String m_sText;
		public float m_fAngle, m_fDistance;
		public Object m_cData;
		public float m_fR = 1, m_fG = 1, m_fB = 1, m_fA = 1;
	}

	final List<RotorTextElement> m_aElems = new ArrayList<>();
	int m_nNextIndex = 0;

	int AddElem(String sText, float fAngle, Object cData)
	{
		RotorTextElement e = new RotorTextElement();
		e.m_nIndex = m_nNextIndex++;
		e.m_sText = sText; e.m_fAngle = fAngle; e.m_cData = cData;
		m_aElems.add(e);
		return m_aElems.size() - 1;
	}

	RotorTextElement GetElem(int n) { return n >= 0 && n < m_aElems.size() ? m_aElems.get(n) : null; }
	int GetElementsSize() { return m_aElems.size(); }

	void RemoveElem(int nIndex)
	{
		m_aElems.removeIf(e -> e.m_nIndex == nIndex);
	}

	void UpdateElemPos(int n, float fAngle, float fDistance, float fRadius, float fArm)
	{
		RotorTextElement e = GetElem(n);
		if (e != null) { e.m_fAngle = fAngle; e.m_fDistance = fDistance; }
	}

	void MoveTopElement(int n)
	{
		RotorTextElement e = GetElem(n);
		if (e != null) { m_aElems.remove(n); m_aElems.add(e); }
	}

	void SetElementTextColor(int n, float fR, float fG, float fB, float fA)
	{
		RotorTextElement e = GetElem(n);
		if (e != null) { e.m_fR = fR; e.m_fG = fG; e.m_fB = fB; e.m_fA = fA; }
	}
}
