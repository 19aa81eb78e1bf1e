public class TaskPlayAnim extends Task
{
}
