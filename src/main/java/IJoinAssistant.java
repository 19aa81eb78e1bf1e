/**
 * The join assistant as the join screens use it (created by name).
 */
public interface IJoinAssistant
{
	void Acquire(IJoinAssistantCallback cCallback, IMasterClient cMasterClient);
	void StartJoin(NetAddress cAddress, String sPassword);
	void CancelJoin();
	void SetPassword(String sPassword);
	void SetRejoinMode(boolean bVal);
	void Enable();
	void Disable();
}
