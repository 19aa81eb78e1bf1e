public class EnumGameEvent extends Enum
{
	EnumGameEvent(int n)
	{
		super(n);
	}
}
