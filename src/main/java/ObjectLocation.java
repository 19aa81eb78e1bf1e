public class ObjectLocation
{
}
