public class TPPDeadCamera extends TPPCamera
{
}
