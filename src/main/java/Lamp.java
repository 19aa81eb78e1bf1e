public class Lamp extends LawmanASP
{
}
