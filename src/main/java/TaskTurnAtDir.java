public class TaskTurnAtDir extends Task
{
}
