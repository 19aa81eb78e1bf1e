/**
 * The server list scanner of the join screens (created by name).
 */
public interface IServersScanner
{
	void Acquire(IServersScannerCallback cCallback, IMasterClient cMasterClient);
	void Enable();
	void Disable();
	void UpdateServers();
	void RefreshServers();
	void RefreshServer(INetServerInfo cServerInfo);
	void Sort(int nMode);
	int GetMode();
	void SwitchMode(int nMode);
	void AddRemoveFavorites(INetServerInfo cServerInfo);
	void FiltersChanged();
}
