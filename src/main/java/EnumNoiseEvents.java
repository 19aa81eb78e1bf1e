public class EnumNoiseEvents extends Enum
{
	EnumNoiseEvents(int n)
	{
		super(n);
	}
	static final int _PLAYER = 0;
	static final int _ANY = 1;
	static final int _ENEMY = 2;
	static final int _FRIEND = 3;
	static final int _NEUTRAL = 4;
}
