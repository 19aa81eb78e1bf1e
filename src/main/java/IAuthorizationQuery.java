/**
 * A query that is composed, calculated, checked by result and packed into messages.
 */
public interface IAuthorizationQuery
{
	void Compose();
	void Calculate();
	
	int GetId();
	
	int GetResult();
	
	boolean CheckResult(int nResult);

	
	void PackFreeMsg(GameObject cObject);
	
	void UnPackFreeMsg(GameObject cObject);
}
