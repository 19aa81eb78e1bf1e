/**
 * The player: a human with inventory, started at its spawn point. It keeps whether the AI is
 * alarmed by it (for music and the compass) and gives the AI the melee points around it.
 */
public class PlayerBeing extends InventoryBeing
{
	public SpawnPoint m_SpawnPoint = null;
	public String sHelmetMeshFileName = null;
	protected boolean m_bHasAlarmedAI = false;
	protected ControlObject m_cLookAtTarget = null;

	static final float _MELEE_POINT_DIST = 100.0f;
	static final Vector sm_vrMeleePoint = new Vector();

	public PlayerBeing()
	{
		m_nConflictSide = EnumConflictSide._PRO_PLAYER;
	}

	/** The player takes damage scaled by the difficulty (TakeDamageMult of the levels script). */
	public void Damage(float fDamage, int nDamageType)
	{
		float fMult = LawmanGame.GetTakeDamageDiffLevelMult();
		super.Damage(fMult > 0.0f ? fDamage * fMult : fDamage, nDamageType);
	}

	static void InitFXDefs(FXDefsManager cManager)
	{
	}

	public String GetHelmetMeshFileName() { return sHelmetMeshFileName; }
	public boolean GetHelmetPosition(Vector vPos) { return false; }
	public boolean GetHelmetScale(Vector vScale) { return false; }
	public void UpdateLookAtTarget() { }
	public void SetHasAlarmedAI(boolean bHas) { m_bHasAlarmedAI = bHas; }
	public boolean HasAlarmedAI() { return m_bHasAlarmedAI; }
	public boolean PlayerDirectlyVisible() { return true; }

	/** The point in melee distance in front of the player, on the AI's side. */
	public Vector GetClosestVisibleMeleePoint(AIController cAI)
	{
		if (cAI == null || cAI.GetMesh() == null)
			return null;
		Vector vMy = GetPositionVectorVolatile();
		Vector vAI = cAI.GetMesh().GetPositionVectorVolatile();
		sm_vrMeleePoint.Set(vAI.fX - vMy.fX, 0.0f, vAI.fZ - vMy.fZ);
		float fLen = sm_vrMeleePoint.Len();
		if (fLen < 0.001f)
			return null;
		sm_vrMeleePoint.Mul(_MELEE_POINT_DIST / fLen);
		sm_vrMeleePoint.Add(vMy);
		return new Vector(sm_vrMeleePoint);
	}
}
