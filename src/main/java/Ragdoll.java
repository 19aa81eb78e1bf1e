/*
 * A Pawn that is dead from creation and moved by ODE rigid-body physics loaded from a ragdoll
 * script. It can be grabbed at a point, reloaded or deactivated through key input. OnCreate sets
 * flags, switches to physics type 2 with m_sDeadPhysicsScript, and then calls InitializePistons.
 * InitializePistons pairs each element whose lowercased name contains "pistona" with the element
 * named by swapping in "pistonb". After every post-update, UpdatePistons turns each pair to face
 * each other. Its static scratch vectors are shared by all instances and overwritten for every
 * pair.
 */
import java.util.ArrayList;

public class Ragdoll extends Pawn
{

	String m_sMeshName1 = "Data/Characters/Man/Cowboys/cowboyB.msh";
	String m_sDeadPhysicsScript1 = "Data/Physics/Ragdoll/Human.scr";

	String m_sMeshName2 = "Wolf.msh";
	String m_sDeadPhysicsScript2 = "Data/Physics/Ragdoll/WolfRagdoll.scr";

	String m_sMeshName3 = "suzzy.msh";
	String m_sDeadPhysicsScript3 = "Data/Physics/Ragdoll/Human.scr";
	
	
	//----------------------------------------------------------
	//----------------------------------------------------------
	Ragdoll()
	{
		m_sMeshName = m_sMeshName1;
		// The constructor pairs mesh 1 with the simple human script rather than
		// m_sDeadPhysicsScript1. OnCreate, ClutchObject and the key handler all read
		// m_sDeadPhysicsScript, so this script governs the ragdoll.
		m_sDeadPhysicsScript = "Data/Physics/Ragdoll/HumanSimple.scr";
	}
	
	
	//----------------------------------------------------------
	//----------------------------------------------------------
	public void OnCreate()
	{
		super.OnCreate();

		SetFlag(1048576);
		SetFlag(268435456);
		SetFlag(1);
		SetFlag(8);
		SetFlag(32);
		SetTraceCollType(3);
		
		ActivateOnModule();

		RandomFloat(0.3f, 3.0f);

		// The pawn is flagged dead and switched to physics type 2 with the ragdoll script right
		// away, so it never runs as a living pawn.
		bDead = true;
		SetPhysicsType(2, m_sDeadPhysicsScript, true);
		ODE_SetAutoDisableVels(0.0f, 0.0f, 1.0f);
		ODE_SetMaxLinearVelocity(0.0f);
		ODE_SetMaxAngularVelocity(0.0f);
		ODE_EnablePhysics(true);
		
		RegisterKeyRequest();
		
		// Pairing runs last. UpdatePistons walks only the pairs found here, so elements added
		// later are not re-aimed until this runs again.
		InitializePistons();
	}

	//----------------------------------------------------------
	//----------------------------------------------------------
	void OnDestroy()
	{
		super.OnDestroy();		
	}
	
	//----------------------------------------------------------
	//----------------------------------------------------------
	void OnPostUpdate()
	{
		super.OnPostUpdate();
		// Pistons are re-aimed after the base post-update has moved the elements, so they follow
		// the current pose.
		UpdatePistons();
	}

	//----------------------------------------------------------
	private final static Vector sm_vrPos = new Vector();
	//----------------------------------------------------------
	ArrayList m_aPistonsA = new ArrayList();
	ArrayList m_aPistonsB = new ArrayList();
	final static String PISTON_A_ELEM_POSTFIX = "pistona";
	final static String PISTON_B_ELEM_POSTFIX = "pistonb";
	//----------------------------------------------------------
	// pairs every "...pistona" element with its matching "...pistonb" element
	void InitializePistons()
	{
		// Clearing first keeps repeated calls from duplicating pairs.
		m_aPistonsA.clear();
		m_aPistonsB.clear();
		int iElemNum = GetElementsNumber();
		for(int i = 0; i < iElemNum; i++)
		{
			int iElemA = i;
			int iElemB = -1;
			String sElemName=GetElementName(i);
			
			// Lowercasing makes the match case-insensitive. For example, "LegPistonA" becomes
			// "legpistona", and the partner is looked up as "legpistonb".
			sElemName = new String(sElemName.toLowerCase());
			int iIndexA = sElemName.lastIndexOf(PISTON_A_ELEM_POSTFIX);
			if( iIndexA != -1)
			{
				// replaceAll swaps every occurrence of the postfix. An A element whose partner ID
				// is -1 is skipped, so unmatched pistons are left untouched.
				sElemName = new String(sElemName.replaceAll(PISTON_A_ELEM_POSTFIX, PISTON_B_ELEM_POSTFIX));
				iElemB = GetElementID(sElemName);
				if(iElemB != -1)
				{
					m_aPistonsA.add(new Integer(iElemA));
					m_aPistonsB.add(new Integer(iElemB));
				}
			}
		}
	}
	//----------------------------------------------------------
	private static Vector sm_vrPosA = new Vector();
	private static Vector sm_vrPosB = new Vector();
	private static Vector sm_vrUpA = new Vector();
	private static Vector sm_vrUpB = new Vector();
	private static Vector sm_vrLocalScaleA = new Vector();
	private static Vector sm_vrLocalScaleB = new Vector();
	private static Vector sm_vrForwardA = new Vector();
	private static Vector sm_vrForwardB = new Vector();
	private static Vector sm_vrDir = new Vector();
	//----------------------------------------------------------
	void UpdatePistons()
	{
		for(int i = 0; i < m_aPistonsA.size(); i++)
		{
			int iElemA = ((Integer)(m_aPistonsA.get(i))).intValue();
			int iElemB = ((Integer)(m_aPistonsB.get(i))).intValue();
			
			// Local scales are read before the orientation is rebuilt and written back afterwards,
			// so each element keeps its scale through the change.
			GetElementLocalScale(iElemA, sm_vrLocalScaleA);
			GetElementLocalScale(iElemB, sm_vrLocalScaleB);
			GetElementPos(iElemA, sm_vrPosA);
			GetElementPos(iElemB, sm_vrPosB);
			GetElementUpVector(iElemA, sm_vrUpA);
			GetElementUpVector(iElemB, sm_vrUpB);
			
			// This is the unit direction from A to B. A uses it as is, and B uses its negation, so
			// the two ends point at each other.
			sm_vrDir.Set(sm_vrPosB);
			sm_vrDir.Sub(sm_vrPosA);
			sm_vrDir.Normalize();
			
			// For each end, forward is the cross product of the facing direction and the element's
			// own up vector, so the up vector is kept while the element swings toward its partner.
			sm_vrForwardA.CalcCross(sm_vrDir, sm_vrUpA);
			sm_vrForwardB.CalcCross(sm_vrDir.NegateStatic(), sm_vrUpB);
			
			FromUpForwardPosElementWorld(iElemA, sm_vrUpA, sm_vrForwardA, sm_vrPosA);
			FromUpForwardPosElementWorld(iElemB, sm_vrUpB, sm_vrForwardB, sm_vrPosB);
			
			SetElementLocalScale(iElemA, sm_vrLocalScaleA);
			SetElementLocalScale(iElemB, sm_vrLocalScaleB);
		}
	}
	
	//----------------------------------------------------------
	//----------------------------------------------------------
	public void ClutchObject(Vector vPos)
	{
		// If the ODE state reads 1, the ragdoll script is reloaded and physics is enabled before
		// the clutch is applied at vPos.
		if (ODE_GetPhysicsState() == 1)
		{
			SetPhysicsType(2, m_sDeadPhysicsScript, true);
			
			ODE_EnablePhysics(true);
		}
		ODE_Clutch(vPos);
	}	
	
	//----------------------------------------------------------
	//----------------------------------------------------------
	public String GetODEInfo()
	{
		String sText = ODE_GetClutchInfo();
		// The header line and the pawn name go in front of the clutch info, each on its own line.
		sText = "ODERagdoll\nname: " + GetName() + "\n" + sText;
		return sText;
	}
	//----------------------------------------------------------
	//----------------------------------------------------------
	//----------------------------------------------------------
	
	boolean m_bShiftL = false;
	boolean m_bShiftR = false;
	boolean m_bControlL = false;
	boolean m_bControlR = false;
	
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{

		// These four key codes store bKeyState directly, so each flag tracks both press and
		// release.
		if (nKeyCode == 42) m_bShiftL = bKeyState;
		if (nKeyCode == 54) m_bShiftR = bKeyState;
		if (nKeyCode == 29) m_bControlL = bKeyState;
		if (nKeyCode == 157) m_bControlR = bKeyState;
		
		if (nKeyCode == 79)
		{
			// Resetting to physics type 0 before type 2 reloads the ragdoll script from scratch
			// and re-enables simulation.
			SetPhysicsType(0);
			SetPhysicsType(2, m_sDeadPhysicsScript, true);
			ODE_EnablePhysics(true);

		}
		else if (nKeyCode == 71)
		{
			// Key 71 deactivates the pawn on its module.
			DeactivateOnModuleAlways();

		}
	}

}
