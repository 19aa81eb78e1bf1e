public interface ISeatVehicle
{
}
