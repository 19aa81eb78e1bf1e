/**
 * Orders an AITacticalGroup gives its members.
 */
public class EAIOrder
{
	public static final int _NONE = 0;
	public static final int _ATTACK = 1;
	public static final int _COVER = 2;
	public static final int _FLANK = 3;
	public static final int _RETREAT = 4;

	static final String[] sm_asNames = {"NONE", "ATTACK", "COVER", "FLANK", "RETREAT"};

	public static String toString(int nOrder)
	{
		return nOrder >= 0 && nOrder < sm_asNames.length ? sm_asNames[nOrder] : ("ORDER_" + nOrder);
	}
}
