public class Weapon extends ControlObject
{
}
