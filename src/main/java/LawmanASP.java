public class LawmanASP extends ActorSinglePhysics
{
}
