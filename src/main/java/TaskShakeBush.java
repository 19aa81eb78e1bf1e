public class TaskShakeBush extends Task
{
}
