public class ECamera
{
}
