public class TaskTrackingStart extends Task
{
}
