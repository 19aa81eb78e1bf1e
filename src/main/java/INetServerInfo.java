/**
 * Describes one network server entry: address and port, password and internet flags, latency and
 * availability, keyword parsing, message packing, address comparison and cloning. It extends
 * Comparable, so entries can be ordered against each other.
 */
public interface INetServerInfo extends Comparable
{
	void SetHostAddr(String sHostAddr);
	String GetHostAddr();
	
	void SetPort(int nPort);
	int GetPort();
	
	void SetAddress(NetAddress cAddress);
	NetAddress GetAddress();
	
	boolean IsPassword();
	
	void SetInternet(boolean bInternet);
	boolean IsInternet();

	void SetLatency(int nLatency);
	
	void SetAvailable(boolean bAvailable);
	
	JoinAssistantCallbackInfo VerifyServerToJoin();
	
	void Update(INetServerInfo cServerInfo);
	
	int ParseParams(ParseKeyword cKeyword, boolean bValue);
	
	String GetParseKeywordsString();
	
	String GetParseKeywordsDefString();
	
	void PackFreeMsg(GameObject cObject);
	
	void UnPackFreeMsg(GameObject cObject);
	
	boolean AddressEquals(String sHost, int nPort);
	
	boolean AddressEquals(NetAddress cAddress);
	
	boolean AddressEquals(INetServerInfo cRoomInfo);

	boolean IsAccessibleToJoin();
	
	INetServerInfo Clone();
}
