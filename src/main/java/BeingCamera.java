public class BeingCamera extends Camera
{
}
