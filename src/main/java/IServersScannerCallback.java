/**
 * What the scanner asks of and tells the join screen.
 */
public interface IServersScannerCallback extends IFreeMessagerClientCallback
{
	boolean SrvScnCallback_IsServerAllowedByFilters(INetServerInfo cServerInfo);
	void SrvScnCallback_ClearServerList();
	void SrvScnCallback_AddServerToList(INetServerInfo cServerInfo);
	void SrvScnCallback_RemoveServerFromList(INetServerInfo cServerInfo);
	void SrvScnCallback_RefreshServerOnList(INetServerInfo cNewServerInfo, INetServerInfo cOldServerInfo);
	void SrvScnCallback_ScannerState(int nState, String sText);
	void SrvScnCallback_SetServersSortMode(int nMode);
	void SrvScnCallback_SetServersSort(boolean bSort);
	void SrvScnCallback_RememberSelection();
	void SrvScnCallback_RestoreLastSelection();
	String SrvScnCallback_GetCurrentProfileDir();
}
