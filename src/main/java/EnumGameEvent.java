public class EnumGameEvent extends Enum
{
	EnumGameEvent(int n)
	{
		super(n);
	}
	static final int _OBJECT_CARRIED = 0;
	static final int _CARRIED_OBJECT_THROWN = 1;
	static final int _CARRIED_OBJECT_PUTAWAY = 2;
}
