public class InvObject extends LawmanASP
{
}
