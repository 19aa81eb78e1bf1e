/**
 * Names of the master server protocol's statements (C_ from the game, S_ from the servers).
 */
public class StatementToText
{
	static final int C_AUTHORIZE_ME = 10, C_BYE = 11, C_CHECK_CLIENT = 12, C_NEW_GAME = 13, C_GS_LIST = 14, C_GAME_ALIVE = 15,
		C_CDKEY = 25, C_I_AM_ACTIVE = 100;
	static final int S_FREE_ANSWER = 50, S_AS_FOUND = 51, S_GLS_FOUND = 52, S_GS_LIST = 53, S_GAME_CREATED = 54,
		S_GC_ACTIVITY = 55, S_RU_ACTIVE = 56, S_YOUR_ID = 57, S_AUTHORIZED = 58, S_KEY_IN_USE = 59, S_INVALID_KEY = 60;

	String GetText(int nStatement)
	{
		for (java.lang.reflect.Field f : StatementToText.class.getDeclaredFields())
		{
			try
			{
				if (f.getType() == int.class && f.getInt(null) == nStatement) return f.getName();
			}
			catch (IllegalAccessException e) {}
		}
		return "UNKNOWN_" + nStatement;
	}
}
