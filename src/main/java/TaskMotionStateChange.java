public class TaskMotionStateChange extends Task
{
}
