/**
 * Ids of the engine's own net messages (the game's ids, ELawmanMessage, start at 50); GetName gives
 * the field name of an id, null when the id is not one of these.
 */
public class EMessage
{
	static final int _NETRELAY_READY = 3;
	static final int _NETRELAY_STATE = 4;
	static final int _NETRELAY_PROFILE = 5;
	static final int _NETRELAY_RACE_INPUT = 6;
	static final int _NETRELAY_RACE_STATE = 7;

	static String GetName(int nValue)
	{
		for (java.lang.reflect.Field f : EMessage.class.getDeclaredFields())
		{
			try
			{
				if (f.getType() == int.class && f.getName().startsWith("_") && f.getInt(null) == nValue)
					return f.getName().substring(1);
			}
			catch (IllegalAccessException e) {}
		}
		return null;
	}
}
