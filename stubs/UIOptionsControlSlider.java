/*
 * Stand-in for the engine's slider option row: an integer value in a range.
 */
public class UIOptionsControlSlider extends UIOptionsControl
{
	int m_nValue = 0;
	int m_nMin = 0, m_nMax = 10;

	int GetValue() { return m_nValue; }
	void SetValue(int n) { m_nValue = Math.max(m_nMin, Math.min(m_nMax, n)); }
	void UpdateElements() {}
}
