public class TaskReadyWeaponPending extends Task
{
}
