/**
 * The compass location of an object that moves (a being sets it with SetObjectLocation and
 * updates it every frame).
 */
public class ObjectLocation extends DefLocation
{
	public ObjectLocation()
	{
	}
}
