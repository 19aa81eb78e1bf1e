public class EnumTeam extends Enum
{
	EnumTeam(int n)
	{
		super(n);
	}
	static final int _NONE = 0;
	static final int _RED = 1;
	static final int _BLUE = 2;
}
