/*
 * Stand-in for the engine's progress bar: a position in a range.
 */
public class UIProgressBar extends UIWindow
{
	int m_nMin = 0, m_nMax = 100, m_nPos = 0;

	void Init(int nMin, int nMax) { m_nMin = nMin; m_nMax = nMax; m_nPos = nMin; }
	void SetProgressPos(int n) { m_nPos = n; }
}
