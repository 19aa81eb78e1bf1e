/**
 * AI task: Turns the AI to face an object.
 */
public class TaskTurnAtObject extends Task
{
	ControlObject m_cObject;

	public TaskTurnAtObject(ControlObject cObject)
	{
		m_cObject = cObject;
	}

	public void Perform()
	{
		super.Perform();
		if (m_cObject != null)
			m_cAI.GetMesh().TurnTo(m_cObject.GetPositionVectorVolatile());
	}
}
