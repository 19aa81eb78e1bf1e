public class TaskStopFire extends Task
{
}
