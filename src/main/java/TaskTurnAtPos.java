/**
 * AI task: Turns the AI to face a position.
 */
public class TaskTurnAtPos extends Task
{
	final Vector m_vPos = new Vector();

	public TaskTurnAtPos(Vector vPos)
	{
		m_vPos.Set(vPos);
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.GetMesh().TurnTo(m_vPos);
	}
}
