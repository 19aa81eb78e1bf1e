public class HUDNetChatEdit extends UserInterface
{
}
