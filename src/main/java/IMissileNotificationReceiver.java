public interface IMissileNotificationReceiver
{
}
