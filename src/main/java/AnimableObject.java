/**
 * Remembers which sequences were played: m_tSeq records the sequence for each element index, while
 * m_sSeq and m_nElemID record the most recent one. OnPostCreate sizes m_tSeq by element count, so
 * it must run before any per-element PlayAnim.
 */
public class AnimableObject extends MeshObject
{
	public void OnPostCreate()
	{
		super.OnPostCreate();
		m_tSeq = new String[GetElementsNumber()];
	}

	public int PlayAnim(int nElemID, String sSeqName, int iCount)
	{
		// A negative element index plays nothing and returns -1.
		if(nElemID >= 0)
		{
			m_nElemID = nElemID;
			m_sSeq = sSeqName;
			m_tSeq[nElemID] = sSeqName;
			return super.PlayAnim(GetAnimID(nElemID, sSeqName), iCount);
		}
		return -1;
	}

	public int PlayAnim(String sElemName, String sSeqName, int iCount)
	{
		// This overload updates only m_sSeq, leaving m_tSeq and m_nElemID untouched.
		m_sSeq = sSeqName;
		return super.PlayAnim(sElemName, sSeqName, iCount);
	}

	public int PlayAnim(String sElemName, String sSeqName, int iCount, boolean backToLoop, float frameOffset)
	{
		int id = GetElementID(sElemName);
		// m_tSeq is updated only when the element name resolves to an ID, but the animation call
		// is passed on regardless.
		if(id >= 0)
			m_tSeq[id] = sSeqName;
		return super.PlayAnim(sElemName, sSeqName, iCount, backToLoop, frameOffset);
	}

	public void SetAnimTime(String sSeq_, int nElem_, float fTime_)
	{
		int id = GetAnimID(nElem_, sSeq_);
		SetFrame(id, fTime_, nElem_);
	}

	public void SetAnimTime(String sSeq_, int nElem_)
	{
		// Defaults the frame time to 0, so the sequence is set to its start.
		SetAnimTime(sSeq_, nElem_, 0.0F);
	}

	String m_tSeq[];
	String m_sSeq;
	int m_nElemID;
}
