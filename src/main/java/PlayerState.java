public class PlayerState extends BaseState
{
}
