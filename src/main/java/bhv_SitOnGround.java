public class bhv_SitOnGround extends LawmanBehavior
{
}
