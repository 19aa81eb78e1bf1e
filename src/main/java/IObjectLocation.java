/**
 * An object that can be shown on the HUD compass.
 */
public interface IObjectLocation
{
	EnumLocationColor GetLocationColor();
	ObjectLocation GetObjectLocation();
	void SetObjectLocation(ObjectLocation cObjectLocation);
}
