public class ObjectivesManager extends GameObject
{
}
