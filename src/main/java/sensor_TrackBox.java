public class sensor_TrackBox extends ControlObject
{
}
