public class TaskHeadTrack extends Task
{
}
