public class TaskGoToObject extends Task
{
}
