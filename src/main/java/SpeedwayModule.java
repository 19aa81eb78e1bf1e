/**
 * The stadium module: the race screens (a GUIModule of its own), the commentator, the cameras
 * and the track shape the bikes follow.
 */
public class SpeedwayModule extends GUIModule
{
	Commentator		m_oCommentator;
	CamerasManager	m_oCameraManager;
}
