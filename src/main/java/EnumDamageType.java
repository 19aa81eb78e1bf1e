public class EnumDamageType extends Enum
{
	EnumDamageType(int n)
	{
		super(n);
	}
}
