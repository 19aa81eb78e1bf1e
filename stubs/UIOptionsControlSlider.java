/*
 * Stand-in for the engine's slider option row: an integer value in a range.
 */
public class UIOptionsControlSlider extends UIOptionsControl
{
	int m_nValue = 0;
	int m_nMin = 0, m_nMax = 10;

	int GetValue() { return m_nValue; }
	void SetValue(int n) { m_nValue = Math.max(m_nMin, Math.min(m_nMax, n)); }
	void SetRange(int nMin, int nMax) { m_nMin = nMin; m_nMax = nMax; SetValue(m_nValue); }
	void UpdateElements() {}
}
