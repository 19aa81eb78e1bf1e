public class BeingController extends GameObject
{
}
