public class ArmedPlayerBeing extends PlayerBeing
{
}
