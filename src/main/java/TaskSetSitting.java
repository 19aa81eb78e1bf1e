public class TaskSetSitting extends Task
{
}
