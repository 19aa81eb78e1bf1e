public class EIconUse extends Enum
{
	EIconUse(int n)
	{
		super(n);
	}
}
