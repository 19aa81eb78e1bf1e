public class LethalObject extends LawmanASP
{
}
