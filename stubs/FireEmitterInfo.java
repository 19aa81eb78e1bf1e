/*
 * Stand-in for the engine's record of a fire emitter held by a virtual light: the emitter, its
 * type (1 = attached to a physics actor) and its last known position.
 */
public class FireEmitterInfo extends GameObject
{
	public FireEmitterCore m_cEmitter = null;
	public int m_iType = 0;
	Vector m_vPos = new Vector();

	public FireEmitterInfo() {}

	public void SetEmitter(FireEmitterCore c) { m_cEmitter = c; if (c != null) m_vPos.Set(c.GetPositionVectorVolatile()); }
	public void SetType(int n) { m_iType = n; }
	public void SetPos(Vector v) { m_vPos.Set(v); }
	public void GetPos(Vector v) { v.Set(m_vPos); }

	public void delete()
	{
		bDeletedInEngine = true;
		super.delete();
	}
}
