public class TPPCamera extends BeingCamera
{
}
