/*
 * Stand-in for the engine's UI texture record: a named rectangle of a texture file (in pixels of
 * a texture of m_fWidth x m_fHeight), optionally with a corner size for nine-part frames.
 */
public class UITexture
{
	public String m_sName;
	public String m_sFileName;
	public float m_fWidth, m_fHeight;
	public Rect m_rRect;
	public Vector m_vCorner = null;
	public boolean m_bHiddenInEditor = false;

	public UITexture(String sFile, float fW, float fH, float fL, float fT, float fR, float fB)
	{
		this(sFile, sFile, fW, fH, fL, fT, fR, fB);
	}

	public UITexture(String sName, String sFile, float fW, float fH, float fL, float fT, float fR, float fB)
	{
		m_sName = sName; m_sFileName = sFile; m_fWidth = fW; m_fHeight = fH;
		m_rRect = new Rect(fL, fT, fR, fB);
	}

	public UITexture(String sName, String sFile, float fW, float fH, float fL, float fT, float fR, float fB, float fCornerX, float fCornerY)
	{
		this(sName, sFile, fW, fH, fL, fT, fR, fB);
		m_vCorner = new Vector(fCornerX, fCornerY, 0);
	}

	public UITexture(UITexture c)
	{
		this(c.m_sName, c.m_sFileName, c.m_fWidth, c.m_fHeight, c.m_rRect.fLeft, c.m_rRect.fTop, c.m_rRect.fRight, c.m_rRect.fBottom);
		if (c.m_vCorner != null) m_vCorner = new Vector(c.m_vCorner);
		m_bHiddenInEditor = c.m_bHiddenInEditor;
	}

	public String GetName() { return m_sName; }

	/** The rectangle in texture coordinates 0..1. */
	public Rect GetLogicRect()
	{
		float w = m_fWidth == 0 ? 1 : m_fWidth, h = m_fHeight == 0 ? 1 : m_fHeight;
		return new Rect(m_rRect.fLeft / w, m_rRect.fTop / h, m_rRect.fRight / w, m_rRect.fBottom / h);
	}
}
