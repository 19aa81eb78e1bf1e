public class HUDMenuMissionEnd extends UserInterface
{
}
