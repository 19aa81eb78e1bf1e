public class EnumTeam extends Enum
{
	EnumTeam(int n)
	{
		super(n);
	}
}
