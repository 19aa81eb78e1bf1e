/*
 * Keeps every TrackPath read from SpeedwayAIPaths.scr in one lazily created shared instance,
 * counting the paths of each type so GetTrackPathByType can pick one of them at random. The
 * constructor registers the instance before Init runs.
 */
import java.util.ArrayList;

public class TrackPathManager
{
	ArrayList m_PathList;
	int[] m_iTypeCount = new int[TrackPath.TPT_NUM];

	static TrackPathManager ms_Singleton = null;
	
	private TrackPathManager()
	{
		m_PathList = new ArrayList();
		ms_Singleton = this;
		Init();
	}
	
	static TrackPathManager GetSingleton()
	{
		if(ms_Singleton==null)
			ms_Singleton = new TrackPathManager();
		return ms_Singleton;
	}
	
	void Init()
	{
		ParseKeyword key = GameObject.ParseFile("SpeedwayAIPaths.scr");
		 
		for(ParseKeyword itr = key ;itr!=null; itr = itr.GetNext())
		{
			if(itr.Equals("TrackPath"))
			{
				TrackPath tp = new TrackPath(itr);
				m_PathList.add(tp);
			}
		}
  
		for(int i=0;i<m_PathList.size();i++)
		{
			TrackPath tp = (TrackPath)m_PathList.get(i);
			m_iTypeCount[tp.m_iType]++;
		}
	}
	
	TrackPath GetTrackPathByType(int type)
	{
		int count = m_iTypeCount[type];
		// skip counts down past earlier paths of the type to select the one returned; null comes
		// back when no path of that type matches.
		int skip = GameObject.RandomInt(count);
		for(int i=0;i<m_PathList.size();i++)
		{
			TrackPath tp = (TrackPath)m_PathList.get(i);
			if(tp.m_iType == type)
			{
				if(skip <= 0) return tp;
				skip--;
			}
		}
		return null;
	}
}
