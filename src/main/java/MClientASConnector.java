/**
 * State of the talk with one authorization server: the id it gave, the state (0 idle,
 * 1 asking, 2 key sent, 3 authorized), whether it answered and its answer (1 authorized,
 * 2 invalid key, 3 key in use, 4 found) with the answer's text.
 */
public class MClientASConnector
{
	int m_nID = 0;
	int m_nState = 0;
	int m_nAnswer = 0;
	boolean m_bAnswered = false;
	String m_sAnswerInfo = "";

	int GetID() { return m_nID; }
	void SetID(int nID) { m_nID = nID; }
	int GetState() { return m_nState; }
	void SetState(int nState) { m_nState = nState; }
	void SetAnswer(int nAnswer) { m_nAnswer = nAnswer; }
	int GetAnswer() { return m_nAnswer; }
	void SetAnswered(boolean bAnswered) { m_bAnswered = bAnswered; }
	boolean IsAnswered() { return m_bAnswered; }
	void SetAnswerInfo(String sInfo) { m_sAnswerInfo = sInfo; }
	String GetAnswerInfo() { return m_sAnswerInfo; }

	void Reset()
	{
		m_nState = 1;
		m_nAnswer = 0;
		m_bAnswered = false;
		m_sAnswerInfo = "";
	}
}
