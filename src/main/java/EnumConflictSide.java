public class EnumConflictSide extends Enum
{
	EnumConflictSide(int n)
	{
		super(n);
	}
}
