/*
 * Takes objects of listed classes out of play when they lie inside an editable box whose centre
 * offset and half-widths are held in local space. Start, and ToggleStartStop through it, runs
 * Anihilate. CalculateWorldExtents turns the box into world bounds,
 * FindObjectsInExtentsFromClasses gathers candidates of each listed class within them, and each
 * MeshObject confirmed by IsInside and not listed in aExclude goes to AnihilateObject. Scratch
 * vectors and the candidate list are static, so all instances share them. visMesh shows or removes
 * a helper mesh for the box.
 */
import java.util.ArrayList;
import java.util.StringTokenizer;

public class ObjectsAnihilator extends EditorRenderableObject implements iact_StartStop
{
	public MeshObject[] aExclude = null;			// if anihilate object meets any of members in this list, it will be not anihilated
	static String aExcludeInfo = "f:EDIT;e:EXPANDABLE|CONTEXT;c:ObjectsAnihilator;d:Objects to exclude from anihilation;";
	
	/**
	 * Split on semicolons, commas and spaces by FindObjectsInExtentsFromClasses.
	 */
	public String sAnihilatedClassesList = "LawmanASP";	
	static String sAnihilatedClassesListInfo = "f:EDIT;c:ObjectsAnihilator;d:Semicolon separated list of object classes which should be anihilated;";

	protected final Vector m_vBoxOriginLocal		= new Vector();
	protected final Vector m_vBoxSpan				= new Vector();			/// WARNING - should be expressed in local space - scale will be applied to this vector.

	ObjectsAnihilator()
	{
		EditorMeshName = "SensorBox.3da";
		m_vBoxOriginLocal.Zero();
		// The span holds half-widths: IsInside accepts offsets up to 50 on either side of the
		// origin per axis, so the default box is 100 units wide.
		m_vBoxSpan.Set(50.0f, 50.0f, 50.0f);
	}
	
	public void OnCreate()
	{
		super.OnCreate();
		ClearFlag( 1090548009 );
		SetFlag( 1048576 );
	}
	
	//iact_StartStop
	public void	Start	()
	{
		Anihilate();
	}
	
	public void	Stop	()
	{}
	
	/**
	 * Runs the removal again rather than switching state, since Stop does nothing.
	 */
	public void	ToggleStartStop()
	{
		Start();
	}

	// Test if object is inside sensor box
	private static final Vector sm_vIPI_Pos = new Vector();		// Inside Position IntersectionPoint
	/**
	 * Maps the object's world position into this box's local space and subtracts
	 * m_vBoxOriginLocal. It rejects the object if any axis offset exceeds the span, so a point
	 * exactly on a face still counts as inside.
	 */
	public boolean IsInside(ControlObject obj)
	{
		// get object position in sensor local vector
		obj.GetPosition(sm_vIPI_Pos);
		PointWorldToLocal(sm_vIPI_Pos, sm_vIPI_Pos);
		// test rejection on the box
		// substract origin first
		sm_vIPI_Pos.Sub(m_vBoxOriginLocal);
		// test for X
		if (Math.abs(sm_vIPI_Pos.fX) > m_vBoxSpan.fX)
			return false;
		// test for Y
		if (Math.abs(sm_vIPI_Pos.fY) > m_vBoxSpan.fY)
			return false;
		// test for Z
		if (Math.abs(sm_vIPI_Pos.fZ) > m_vBoxSpan.fZ)
			return false;
		return true;
	}
	
	private static final Vector sm_vCWE_Vert	= new Vector();
	private static final Vector sm_vCWE_Min	= new Vector();
	private static final Vector sm_vCWE_Max	= new Vector();
	void CalculateWorldExtents(Vector vMinExt, Vector vMaxExt)
	{
		int i;
	
		Vector vert = sm_vCWE_Vert;
		
		sm_vCWE_Min.Set(m_vBoxSpan); sm_vCWE_Min.Mul(-1.0f);
		sm_vCWE_Max.Set(m_vBoxSpan);
		
		// Bits 1, 2 and 4 of i choose min or max for X, Y and Z, so i from 0 to 7 visits all eight
		// corners. For example, i=5 is max X, min Y, max Z. The first world corner seeds both
		// extents and the rest only widen them.
		for (i=0; i<8; ++i)
		{
			vert.Set(	(i&1)==0?sm_vCWE_Min.fX:sm_vCWE_Max.fX,
						(i&2)==0?sm_vCWE_Min.fY:sm_vCWE_Max.fY,
						(i&4)==0?sm_vCWE_Min.fZ:sm_vCWE_Max.fZ);
			PointLocalToWorld(vert, vert);
			if (i==0)
			{
				vMinExt.Set(vert);
				vMaxExt.Set(vert);
			}
			else
			{
				if (vert.fX < vMinExt.fX) vMinExt.fX = vert.fX;
				if (vert.fY < vMinExt.fY) vMinExt.fY = vert.fY;
				if (vert.fZ < vMinExt.fZ) vMinExt.fZ = vert.fZ;

				if (vert.fX > vMaxExt.fX) vMaxExt.fX = vert.fX;
				if (vert.fY > vMaxExt.fY) vMaxExt.fY = vert.fY;
				if (vert.fZ > vMaxExt.fZ) vMaxExt.fZ = vert.fZ;
			}
		}
	}
	
	private static final Vector		sm_vMinExtWorld = new Vector();
	private static final Vector		sm_vMaxExtWorld = new Vector();
	private static final ArrayList	sm_aObjectsToAnihilate = new ArrayList();

	/**
	 * Extents must be computed first because the class search reads sm_vMinExtWorld and
	 * sm_vMaxExtWorld directly. The static result list is cleared at the start of each search.
	 */
	void Anihilate()
	{
		CalculateWorldExtents(sm_vMinExtWorld, sm_vMaxExtWorld);
				
		FindObjectsInExtentsFromClasses(sm_vMinExtWorld, sm_vMaxExtWorld, sAnihilatedClassesList, sm_aObjectsToAnihilate);
				
		for (int i=0; i<sm_aObjectsToAnihilate.size(); ++i)
		{
			if (sm_aObjectsToAnihilate.get(i) instanceof MeshObject)
			{
				MeshObject mo = (MeshObject)sm_aObjectsToAnihilate.get(i);
				// test if inside
				if (IsInside(mo))
				{
					boolean bExclude = false;
					// check exclusions
					if (aExclude != null)
						for (int j=0; !bExclude && j<aExclude.length; ++j)
							if (aExclude[j] == mo)
								bExclude = true;
					if (!bExclude)
					{
						AnihilateObject(mo);
					}
				}
			}
		}
	}
	
	/**
	 * Does nothing when result is null. Otherwise it clears result and appends every object found
	 * for each class name in list order, so a name listed twice is queried twice.
	 */
	void FindObjectsInExtentsFromClasses(Vector vMinExt, Vector vMaxExt, String sClassesList, ArrayList result)
	{
		if (result != null)
		{
			result.clear();
			StringTokenizer tokenizer = new StringTokenizer(sClassesList, ";, ");
			while(tokenizer.hasMoreTokens())
			{
				String className = tokenizer.nextToken();
				if (className.length() > 0)
				{
					ControlObject[] aObjs = GetObjectsInExtentsFromClass(sm_vMinExtWorld, sm_vMaxExtWorld, className);
					if (aObjs != null)
					{
						for (int i=0; i<aObjs.length; ++i)
						{
							result.add(aObjs[i]);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns false and leaves the object untouched if it is an InvObject with an owner. Otherwise
	 * it sets physics to type 0 when another type is active, calls DeactivateOnModuleAlways,
	 * disables rendering and returns true.
	 */
	boolean AnihilateObject(MeshObject obj)
	{
		if (obj instanceof InvObject)
		{
			InvObject io = (InvObject)obj;
			if (io.cOwner != null)
			{
				// it's not for earth anyway - it's in somebodys inventory...
				return false;
			}
		}
		// switch physics off first
		if (obj.GetWorkingPhysicsType() != 0)
		{
			obj.SetPhysicsType(0);
		}
		obj.DeactivateOnModuleAlways();
		obj.EnableRendering(false);

		return true;
	}
	
	
	private static final Vector	sm_vrScale		= new Vector();
	MeshObject MeshVis = null;
	/**
	 * The helper mesh is created only when none exists, using this object's up, forward and
	 * position vectors and its scale. Hiding it deactivates and deletes it and clears MeshVis so
	 * it can be recreated. A repeated call with the same flag does nothing.
	 */
	void visMesh(boolean bVis)
	{
		if ((MeshVis == null) && bVis)
		{
			MeshVis = (MeshObject)CreateObjectNoInit(MeshObject.class.getName());
			MeshVis.SetMeshName(EditorMeshName);
			MeshVis.InitObject();
			MeshVis.ActivateOnModule();
			MeshVis.EnableRendering(true);
			MeshVis.ClearFlag(1);
			MeshVis.FromUpForwardPos(GetUpVectorVolatile(), GetForwardVectorVolatile(), GetPositionVectorVolatile());
			GetScale(sm_vrScale);
			MeshVis.SetScale(sm_vrScale);
			
		} else
		if (!bVis && (MeshVis != null))
		{
			MeshVis.DeactivateOnModuleAlways();
			MeshVis.delete();
			MeshVis = null;
		}
	}
}
