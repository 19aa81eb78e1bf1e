public class SeatInfo
{
}
