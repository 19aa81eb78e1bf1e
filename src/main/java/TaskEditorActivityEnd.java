public class TaskEditorActivityEnd extends Task
{
}
