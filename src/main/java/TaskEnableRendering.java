public class TaskEnableRendering extends Task
{
}
