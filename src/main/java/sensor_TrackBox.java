/**
 * A level trigger box that tracks one object (the main player when nSensorType is 0, else
 * cObject): each check it tells whether the object entered or left the box (half sizes vSize
 * around its position) and runs the matching action chains.
 */
public class sensor_TrackBox extends ControlObject
{
	public boolean bEnabled = true;
	public int nSensorType = 0;
	public ControlObject cObject = null;
	public final Vector vSize = new Vector(100.0f, 100.0f, 100.0f);
	public Action[] aOnEnter = null;
	public Action[] aOnLeave = null;
	protected boolean m_bTrackedInside = false;
	protected LawmanModule cModule = null;

	void OnCreate()
	{
		super.OnCreate();
		if (GetModule() instanceof LawmanModule)
			cModule = (LawmanModule)GetModule();
		CallMethodEvery("Check", 0.1f);
	}

	/** The object the box tracks. */
	ControlObject GetTrackedObject()
	{
		if (nSensorType == 0)
		{
			LawmanModule cModule = LawmanGame.GetActiveGameModule();
			return cModule != null ? cModule.GetMainPlayer() : null;
		}
		return cObject;
	}

	boolean IsObjectInBox(ControlObject cObj)
	{
		Vector vMy = GetPositionVectorVolatile();
		Vector v = cObj.GetPositionVectorVolatile();
		return Math.abs(v.fX - vMy.fX) <= vSize.fX && Math.abs(v.fY - vMy.fY) <= vSize.fY && Math.abs(v.fZ - vMy.fZ) <= vSize.fZ;
	}

	void Check()
	{
		ControlObject cObj = GetTrackedObject();
		boolean bInside = bEnabled && cObj != null && IsObjectInBox(cObj);
		if (bInside && !m_bTrackedInside)
		{
			m_bTrackedInside = true;
			OnEnter();
		}
		else if (!bInside && m_bTrackedInside)
		{
			m_bTrackedInside = false;
			OnLeave();
		}
	}

	public void OnEnter()
	{
		InvokeActionChain(aOnEnter);
	}

	public void OnLeave()
	{
		InvokeActionChain(aOnLeave);
	}

	public void SGLoadChunk(FileChunk cFC)
	{
		bEnabled = cFC.LoadBool();
		m_bTrackedInside = cFC.LoadBool();
	}

	public void SGSaveChunk(FileChunk cFC)
	{
		cFC.SaveBool(bEnabled);
		cFC.SaveBool(m_bTrackedInside);
	}
}
