public class LawmanModule extends Module
{
}
