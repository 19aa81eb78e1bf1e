public class LawmanASPNetMission extends LawmanASP
{
}
