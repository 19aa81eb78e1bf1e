public class PlayerBeingNet extends ArmedPlayerBeing
{
}
