public class TaskTurnAtObject extends Task
{
}
