public class TaskGotoPos extends Task
{
}
