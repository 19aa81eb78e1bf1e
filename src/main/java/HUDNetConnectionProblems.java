public class HUDNetConnectionProblems extends UserInterface
{
}
