/**
 * A secret lying on a level: picking it up tells the SecretsManager, which marks its secret used
 * (by m_nId) and saves it. A used item is hidden.
 */
public class SecretItem extends InvObject
{
	public int m_nId = 0;
	protected boolean m_bUsed = false;

	public void SetUsed(boolean bUsed)
	{
		m_bUsed = bUsed;
	}

	public boolean IsUsed()
	{
		return m_bUsed;
	}

	/** A human's use key (the prop's action 1) picks the item up instead of carrying it. */
	boolean InvokeAction(Actor cExecutor, int nAction, boolean bTestOnly)
	{
		if (nAction != 1 || !(cExecutor instanceof HumanBeing))
			return super.InvokeAction(cExecutor, nAction, bTestOnly);
		if (!bTestOnly)
			OnPickUp(LawmanGame.GetInstance().GetSecretsManager());
		return true;
	}

	/** The player picked the item up. */
	public void OnPickUp(SecretsManager cManager)
	{
		if (m_bUsed)
			return;
		m_bUsed = true;
		cManager.OnItemUsed(this);
	}
}
