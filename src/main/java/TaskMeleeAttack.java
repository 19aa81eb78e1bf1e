/**
 * AI task: Strikes the active enemy (bAlternate: the second melee attack) if it is in melee range.
 */
public class TaskMeleeAttack extends Task
{
	boolean m_bAlternate;

	public TaskMeleeAttack(boolean bAlternate)
	{
		m_bAlternate = bAlternate;
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.MeleeAttack(m_bAlternate);
	}
}
