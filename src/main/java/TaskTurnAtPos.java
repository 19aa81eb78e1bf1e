public class TaskTurnAtPos extends Task
{
}
