public class StationaryCannon extends MeshObject implements ISeatVehicle
{
}
