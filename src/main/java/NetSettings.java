/**
 * Master server settings applied by MasterClient.ApplySettings (from Data/Network.scr), and the
 * two check bytes that end a decrypted key.
 */
public class NetSettings
{
	static String[] AServerAddress = null;
	static String[] GLServerAddress = null;
	static float ServerAnswerTimeOut = 30.0f;
	static final byte Digest1 = (byte)0x5A;
	static final byte Digest2 = (byte)0xA5;
}
