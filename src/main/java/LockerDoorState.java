public class LockerDoorState
{
}
