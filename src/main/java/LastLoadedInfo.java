/** The save loaded last (MenuSaveLoad.GetLastLoadedInfo) and when it was loaded. */
public class LastLoadedInfo
{
	String sFileName;
	long iLoadTime;

	LastLoadedInfo(String sFileName, long iLoadTime)
	{
		this.sFileName = sFileName;
		this.iLoadTime = iLoadTime;
	}
}
