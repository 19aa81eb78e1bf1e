public class TaskReadyWeapon extends Task
{
}
