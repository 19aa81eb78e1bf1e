//=========================================================================================
// AuthorizationQueryManager
//=========================================================================================
public class AuthorizationQueryManager implements IAuthorizationQueryManager
{
    public AuthorizationQueryManager()
    {
    }
    /**
     * Holds the stored queries so that answers can be looked up by id.
     */
    AuthorizationQueryList m_cQueries = new AuthorizationQueryList();

    //--- Store specific query
    public void Store(IAuthorizationQuery cQuery)
    {
        m_cQueries.Add(cQuery);
    }

    //--- Validate query result
    // Return true if result is valid
    public boolean ValidateResult(int nQueryId, int nQueryResult)
    {
        // An unknown id gives null, and the method then returns false.
        IAuthorizationQuery cQuery = m_cQueries.GetQueryById(nQueryId);
        if (cQuery != null)
            cQuery.GetResult();
        if (cQuery != null && cQuery.CheckResult(nQueryResult))
            return true;
        else
            return false;
    }
}
