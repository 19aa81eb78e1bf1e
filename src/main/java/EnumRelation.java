public class EnumRelation extends Enum
{
	EnumRelation(int n)
	{
		super(n);
	}
}
