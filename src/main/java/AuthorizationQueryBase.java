/**
 * Gives each query a process-wide sequence id on its first Compose and caches the subclass's
 * CalculateResult. GetResult computes the result once and returns the stored value until Calculate
 * runs again. Pack and unpack handle the id before the subclass payload, so answers can be matched
 * to queries by id.
 */
abstract public class AuthorizationQueryBase implements IAuthorizationQuery
{
    static int sm_nId = 0;
    public AuthorizationQueryBase()
    {
    }

    //--- Compose query
    public void Compose()
    {
        // An id of -1 means none has been assigned yet, so composing again keeps the first id.
        if (m_nId == -1)
            m_nId = sm_nId++;
        ComposeQuery();
    }

    //--- Get id
    int m_nId = -1;
    public int GetId()
    {
        return m_nId;
    }

    //--- Result
    boolean m_bResultValid = false;
    /**
     * Stays -1 until the first calculation, so toString shows -1 before then.
     */
    int m_nResult = -1;
    public final int GetResult()
    {
        if (!m_bResultValid)
            Calculate();
        return m_nResult;
    }
    public final void Calculate()
    {
        m_nResult = CalculateResult();
        m_bResultValid = true;
    }

    //--- Check result
    public boolean CheckResult(int nValueToCheck)
    {
        if (GetResult() == nValueToCheck)
            return true;
        else
            return false;
    }
    
    //--- Pack query to free message
    public void PackFreeMsg(GameObject cMessager)
    {
        // The id is written first because UnPackFreeMsg reads it first.
        GameObject.FreeMessagePackInt(m_nId);
        PackQueryFreeMsg(cMessager);
    }

    //--- UnPack query from free message
    public void UnPackFreeMsg(GameObject cMessager)
    {
        m_nId = GameObject.FreeMessageUnPackInt();
        UnPackQueryFreeMsg(cMessager);
    }

    abstract void ComposeQuery();
    abstract int CalculateResult();
    abstract void PackQueryFreeMsg(GameObject cMessager);
    abstract void UnPackQueryFreeMsg(GameObject cMessager);

    public String toString()
    {
        return "" + m_nId + ":" + m_nResult;
    }

}
