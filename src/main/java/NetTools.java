/**
 * String and address helpers of the net game.
 */
public class NetTools
{
	static boolean IsStringValid(String s)
	{
		return s != null && s.trim().length() > 0;
	}

	/**
	 * "/kick Bob" with prefix "/" gives "kick Bob"; text without the prefix gives null.
	 */
	static String GetTextWithoutPrefix(String sText, String sPrefix)
	{
		if (sText == null || !sText.startsWith(sPrefix)) return null;
		String s = sText.substring(sPrefix.length()).trim();
		return s.length() > 0 ? s : null;
	}

	/**
	 * Puts the values in place of %s (or %d, %1, %2 ...) in order; what has no place is appended.
	 */
	static String MixString(String sText, Object... aValues)
	{
		String s = sText == null ? "" : sText;
		for (int i = 0; i < aValues.length; i++)
		{
			String v = String.valueOf(aValues[i]);
			int n = s.indexOf("%s");
			int d = s.indexOf("%d");
			if (n < 0 || (d >= 0 && d < n)) n = d;
			if (n < 0) n = s.indexOf("%" + (i + 1));
			if (n >= 0) s = s.substring(0, n) + v + s.substring(n + 2);
			else s = s.length() > 0 ? s + " " + v : v;
		}
		return s;
	}

	static String GetHostAddrFromAddress(String sAddress)
	{
		if (sAddress == null) return null;
		int n = sAddress.lastIndexOf(':');
		return (n < 0 ? sAddress : sAddress.substring(0, n)).trim();
	}

	/** The port after ':', or -1 when there is none. */
	static int GetPortFromAddress(String sAddress)
	{
		if (sAddress == null) return -1;
		int n = sAddress.lastIndexOf(':');
		if (n < 0) return -1;
		try { return Integer.parseInt(sAddress.substring(n + 1).trim()); } catch (NumberFormatException e) { return -1; }
	}

	/** Loopback and the private ranges (10.*, 192.168.*, 172.16-31.*) are not internet addresses. */
	static boolean IsInternetAddress(String sHostAddr)
	{
		if (sHostAddr == null) return false;
		String s = sHostAddr.trim().toLowerCase();
		if (s.equals("localhost") || s.startsWith("127.") || s.startsWith("10.") || s.startsWith("192.168.")) return false;
		if (s.startsWith("172."))
		{
			try
			{
				int n = Integer.parseInt(s.split("\\.")[1]);
				if (n >= 16 && n <= 31) return false;
			}
			catch (RuntimeException e) {}
		}
		return true;
	}
}
