public class HorseController extends BeingController
{
}
