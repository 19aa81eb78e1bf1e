/**
 * AI task: Hides (false) or shows (true) the AI, e.g. in a bush.
 */
public class TaskEnableRendering extends Task
{
	boolean m_bEnable;

	public TaskEnableRendering(boolean bEnable)
	{
		m_bEnable = bEnable;
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.GetMesh().EnableRendering(m_bEnable);
	}
}
