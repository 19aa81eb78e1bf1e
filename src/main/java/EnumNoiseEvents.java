public class EnumNoiseEvents extends Enum
{
	EnumNoiseEvents(int n)
	{
		super(n);
	}
}
