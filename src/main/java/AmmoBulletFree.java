/**
 * Free ammunition flying on its own (a thrown grenade, base of AmmoGrenadeFree): its owner,
 * damage and blast, start speed. Its behaviour runs in a state object (an inner class picked by
 * name with SetState, e.g. "Flying") that gets the frame and damage callbacks.
 */
public class AmmoBulletFree extends InvObject
{
	public float fDamage = 10.0f;
	public float fBlastDamage = 0.0f;
	public float fPhysicsSimBlastDamage = 0.0f;
	public float fBlastRadius = 0.0f;
	public float fStartSpeed = 100.0f;
	public float fSpeed = 0.0f;
	public float fSpeedUpdateTime = 0.1f;
	public String m_sSoundExplosionName = null;
	protected GameObject m_cBulletOwner = null;
	protected Flying m_cState = null;

	/** The base state of the bullet while in the air. */
	public class Flying
	{
		public void OnEnter() { }
		public void OnLeave() { }
		void SpeedUpdate() { }
		void OnFrame() { }
		public void OnTakeDamage(float fDamage, float fPhysicsEffectRatio, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int iMeshElementID, int nDamageType) { }
		public void SGLoad(FileChunk cFC) { }
		public void SGSave(FileChunk cFC) { }
		public void SGUpdate() { }
	}

	public void Init(GameObject cBulletOwner)
	{
		m_cBulletOwner = cBulletOwner;
	}

	/** Switches to the state of that name: the inner class of the most derived class that has it. */
	public void SetState(String sName)
	{
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
		{
			try {
				Class<?> cState = Class.forName(c.getName() + "$" + sName);
				java.lang.reflect.Constructor<?> cCtor = cState.getDeclaredConstructor(c);
				cCtor.setAccessible(true);
				if (m_cState != null)
					m_cState.OnLeave();
				m_cState = (Flying)cCtor.newInstance(this);
				m_cState.OnEnter();
				return;
			} catch (ClassNotFoundException e) {
				// look in the base class
			} catch (ReflectiveOperationException e) {
				CrashLogError("[AmmoBulletFree] SetState(" + sName + "): " + e + "\n");
				return;
			}
		}
	}

	public Flying GetState()
	{
		return m_cState;
	}

	public void OnFrame()
	{
		if (m_cState != null)
			m_cState.OnFrame();
	}
}
