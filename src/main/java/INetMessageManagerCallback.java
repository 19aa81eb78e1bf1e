/**
 * What NetMessageManager asks of its owner: players and teams by net id, the time, and the HUD.
 */
public interface INetMessageManagerCallback
{
	INetPlayer NetMsgMngrCallback_GetNetPlayerByNetId(int nNetId);
	INetTeam NetMsgMngrCallback_GetNetTeamByNetId(int nNetId);
	float NetMsgMngrCallback_GetTime();
	void NetMsgMngrCallback_ShowNetMessage(String sText, Vector vColor);
}
