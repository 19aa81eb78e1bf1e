public class HUDNetVoice extends UserInterface
{
}
