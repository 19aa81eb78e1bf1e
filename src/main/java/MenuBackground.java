/**
 * The menus' background window (GameWithMenu.sm_cBkgModule.GetBkgWnd()); m_cPictureFullTexture
 * is the full-screen picture it shows, if any.
 */
public class MenuBackground extends UIStatic
{
	UITexture m_cPictureFullTexture = null;
}
