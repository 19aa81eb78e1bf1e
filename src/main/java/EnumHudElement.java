public class EnumHudElement extends Enum
{
	EnumHudElement(int n)
	{
		super(n);
	}
}
