public class EnumHudElement extends Enum
{
	EnumHudElement(int n)
	{
		super(n);
	}
	static final int _COMPASS = 0;
}
