/**
 * What the server's authorization manager asks of the running game.
 */
public interface IAuthorizationManagerCallback extends IFreeMessagerServerCallback
{
	INetServerJoinData AuthorizationMngrCallback_CreateNewServerJoinData();
	IAuthorizationQuery AuthorizationMngrCallback_CreateNewAuthorizationQuery();
}
