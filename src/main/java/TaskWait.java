public class TaskWait extends Task
{
}
