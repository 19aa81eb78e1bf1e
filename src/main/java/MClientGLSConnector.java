/**
 * State of the talk with one game list (master) server: the number of the last list request, the
 * state (2 game registered), whether and what it answered.
 */
public class MClientGLSConnector
{
	int m_nMessageNr = 0;
	int m_nState = 0;
	int m_nAnswer = 0;
	boolean m_bAnswered = false;
	String m_sFreeAnswer = null;

	int GetMessageNr() { return m_nMessageNr; }
	void SetMessageNr(int nNr) { m_nMessageNr = nNr; }
	int GetState() { return m_nState; }
	void SetState(int nState) { m_nState = nState; }
	void SetAnswer(int nAnswer) { m_nAnswer = nAnswer; }
	void SetAnswered(boolean bAnswered) { m_bAnswered = bAnswered; }
	boolean IsAnswered() { return m_bAnswered; }
	void SetFreeAnswer(String s) { m_sFreeAnswer = s; }
}
