public class FightPoint extends ControlObject
{
}
