public class HUDNetChat extends UserInterface
{
}
