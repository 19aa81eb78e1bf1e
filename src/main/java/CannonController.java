public class CannonController extends BeingController
{
}
