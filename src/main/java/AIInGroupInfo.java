public class AIInGroupInfo
{
}
