public class EnumConflictSide extends Enum
{
	EnumConflictSide(int n)
	{
		super(n);
	}
	static final int _COUNTER_PLAYER = 0;
	static final int _NEUTRAL = 1;
	static final int _PRO_PLAYER = 2;
}
