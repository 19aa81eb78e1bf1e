public class EIconUse extends Enum
{
	EIconUse(int n)
	{
		super(n);
	}
	static final int _HORSE_PAT = 0;
	static final int _HORSE_UNTIE = 1;
	static final int _HORSE_MOUNT = 2;
	static final int _HORSE_UNMOUNT = 3;
	static final int _HORSE_SADDLE = 4;
	static final int _NONE = 5;
	static final int _CLOSE = 6;
	static final int _OPEN = 7;
}
