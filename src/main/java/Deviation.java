/**
 * Look deviation of a being: horizontal and vertical angles (degrees) applied to its look
 * direction, saved with the being.
 */
public class Deviation
{
	public float m_fHorz = 0.0f;
	public float m_fVert = 0.0f;

	public Deviation()
	{
	}

	public void Set(float fHorz, float fVert)
	{
		m_fHorz = fHorz;
		m_fVert = fVert;
	}

	public void SGSave(FileChunk cFC)
	{
		cFC.SaveFloat(m_fHorz);
		cFC.SaveFloat(m_fVert);
	}

	public void SGLoad(FileChunk cFC)
	{
		m_fHorz = cFC.LoadFloat();
		m_fVert = cFC.LoadFloat();
	}
}
