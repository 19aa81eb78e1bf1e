public class TaskMeleeAttack extends Task
{
}
