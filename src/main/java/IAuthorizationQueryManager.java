/**
 * Keeps the queries sent to joining clients and checks their answers.
 */
public interface IAuthorizationQueryManager
{
	void Store(IAuthorizationQuery cQuery);
	boolean ValidateResult(int nQueryId, int nQueryResult);
}
