/**
 * What the join assistant tells the join screen.
 */
public interface IJoinAssistantCallback extends IFreeMessagerClientCallback
{
	void JoinAssistCallback_PasswordRequired();
	void JoinAssistCallback_JoiningState(JoinAssistantCallbackInfo cInfo);
	void JoinAssistCallback_CannotJoin(JoinAssistantCallbackInfo cInfo);
	INetServerJoinData JoinAssistCallback_CreateNewServerJoinData();
	IAuthorizationQuery JoinAssistCallback_CreateNewAuthorizationQuery();
	void JoinAssistCallback_Join(INetServerJoinData cData);
}
