public class TaskFire extends Task
{
}
