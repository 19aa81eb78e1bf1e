/**
 * AI task: Turns the AI to face the direction.
 */
public class TaskTurnAtDir extends Task
{
	final Vector m_vDir = new Vector();

	public TaskTurnAtDir(Vector vDir)
	{
		m_vDir.Set(vDir);
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.GetMesh().SetDir(m_vDir);
	}
}
