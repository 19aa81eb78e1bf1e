/**
 * What the new-secret menu shows: the secret just found and whether that find crossed the
 * "almost all secrets" mark.
 */
public class NewSecretInfo
{
	public Secret m_cSecret = null;
	public String m_sName = null;
	public boolean m_bJustAlmostAllSecretsUsed = false;

	public NewSecretInfo(Secret cSecret, boolean bJustAlmostAllSecretsUsed)
	{
		m_cSecret = cSecret;
		m_sName = cSecret.GetName();
		m_bJustAlmostAllSecretsUsed = bJustAlmostAllSecretsUsed;
	}
}
