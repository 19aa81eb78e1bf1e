public class TaskTrackingStop extends Task
{
}
