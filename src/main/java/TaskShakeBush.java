/**
 * AI task: Shakes the bush the AI hides in, with a rustle.
 */
public class TaskShakeBush extends Task
{
	ControlObject m_cBush;
	String m_sSound;

	public TaskShakeBush(ControlObject cBush, String sSound)
	{
		m_cBush = cBush;
		m_sSound = sSound;
	}

	public void Perform()
	{
		super.Perform();
		if (m_cBush != null && m_sSound != null)
			m_cBush.AttachOneShotSound(m_sSound);
	}
}
