public class AIController extends BeingController
{
}
