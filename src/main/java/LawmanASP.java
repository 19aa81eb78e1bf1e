/**
 * A physical prop of the western game (hats, lamps, items, destroyable objects): it can be
 * carried and thrown (m_bThrown while flying from a throw), has health and dies (is destroyed)
 * when the damage takes it all.
 */
public class LawmanASP extends ActorSinglePhysics
{
	public boolean m_bThrown = false;
	public boolean bNoThrowing = false;
	public float m_fMass = 10.0f;
	public float fHealth = 100.0f;
	public boolean bDead = false;

	public void Damage(float fAmount)
	{
		if (bDead)
			return;
		fHealth -= fAmount;
		if (fHealth <= 0.0f)
		{
			fHealth = 0.0f;
			Die();
		}
	}

	public void Damage(float fAmount, int nDamageType)
	{
		Damage(fAmount);
	}

	public void Die()
	{
		bDead = true;
	}

	/** A human picks the prop up (1) or, carrying it, throws it (2). */
	int GetActionToExecute(Actor cExecutor)
	{
		if (cExecutor instanceof HumanBeing && ((HumanBeing)cExecutor).GetCarriedObject() == this)
			return bNoThrowing ? 3 : 2;
		return 1;
	}

	/** Actions of a prop: 1 carry it, 2 throw it, 3 put it away. */
	boolean InvokeAction(Actor cExecutor, int nAction, boolean bTestOnly)
	{
		if (nAction >= 1 && nAction <= 3 && cExecutor instanceof HumanBeing)
		{
			HumanBeing cHuman = (HumanBeing)cExecutor;
			if (nAction == 1)
				return bTestOnly ? cHuman.CheckIfCanCarry(this) : cHuman.CarryObject(this);
			if (bTestOnly)
				return true;
			return nAction == 2 ? cHuman.ThrowCarriedObject() : cHuman.PutAwayCarriedObject();
		}
		return super.InvokeAction(cExecutor, nAction, bTestOnly);
	}
}
