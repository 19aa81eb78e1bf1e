public class act_HintWait extends Action
{
}
