/*
 * Plays the music tracks listed in a script in shuffled order, one Music object at a time, and
 * shows a band and title panel that slides in and out. Init parses Track entries into m_Tracks and
 * builds a shuffled Lotto. NextRandomTrack pops an index, and PlayTrack stops the old Music and
 * creates a new one through the controlling module. Update, called with the frame time, animates
 * the panel and starts the next track once the current one ends, unless Stop was called or the
 * module timer is frozen. Each constructed instance replaces the static singleton.
 */
import Util.Lotto;

import java.util.ArrayList;

public class RandomTrackPlayer
{
	static final String SCRIPT_NAME = "RandomTrackPlayer.scr";
	// track struct
	ArrayList m_Tracks = new ArrayList();
	// shuffled track ids
	Lotto m_Lotto = null;
	// current track
	Track m_CurrentTrack = null;
	// music object
	Music m_Music = null;
	// current music object ID 
	int m_iCurrentMusicID = -1;
	// last id used
	int m_iLastID = -1;
	// singleton
	static RandomTrackPlayer ms_Singleton = null;
	// ui timer
	float m_fTimerUI = 0;
	// time the ui stays shown
	static final float HIDE_UI_TIME = 5.0f;
	// stopped
	boolean m_bStopped = false;
	// RandomTrackPlayerUI dialog
	RandomTrackPlayerUI m_GUI = null;
	// this module is using this record player
	GUIModule m_ControllingModule = null;
		
	//-------------------------------------------------------
	//-------------------------------------------------------
	RandomTrackPlayer()
	{
		ms_Singleton = this;
	}
	//-------------------------------------------------------
	//-------------------------------------------------------
	void SetControllingModule(Module mod)
	{
		// A module that is not a GUIModule makes this cast throw ClassCastException.
		m_ControllingModule = (GUIModule)mod;
	}
	//-------------------------------------------------------
	//-------------------------------------------------------
	static RandomTrackPlayer GetSingleton()
	{
		return ms_Singleton;
	}
	//-------------------------------------------------------
	//-------------------------------------------------------
	void Init()
	{
		//parse
		ParseKeyword root = GameObject.ParseFile(SCRIPT_NAME);
		if (root != null)
		{
			ParseKeyword key = null;
			// Sibling keywords are walked in order, and only "Track" entries are used, with
			// parameters 0, 1 and 2 taken as band, title and filename.
			for (key = root; key != null; key = key.GetNext())
			{
				if (key.Equals("Track"))
				{
					AddTrack(key.GetSParam(0), key.GetSParam(1), key.GetSParam(2));
				}
			}
			root.delete();
		}
		else
		{
			GameObject.CrashLogError("Unable to parse "+SCRIPT_NAME+"\n");
		}
		// With no tracks, m_Lotto stays null, and NextRandomTrack returns early as long as
		// m_Tracks is empty.
		if (m_Tracks.size()==0)
		{
			GameObject.CrashLogError("No tracks loaded from "+SCRIPT_NAME+"\n");
			return;
		}
		// The Lotto is built from 0 and the track count, and the values it pops index m_Tracks.
		m_Lotto = new Lotto(0,m_Tracks.size());
		// shuffle it
		m_Lotto.Shuffle();
	}
	//-------------------------------------------------------
	//-------------------------------------------------------
	void AddTrack(String sBand, String sTitle, String sFilename)
	{
		Track t = new Track(sBand,sTitle,sFilename);
		m_Tracks.add(t);
		Game.LogR("$$!$$ - RTP added track: "+t.GetDebugInfo()+"\n");
	}	
	//-------------------------------------------------------
	//-------------------------------------------------------
	void NextRandomTrack(GUIModule ControllingModule)
	{
		Game.LogR("$$!$$ - RTP next random track\n");
		
		m_bStopped = false;		

		m_ControllingModule = ControllingModule;
		
		// A missing or exhausted Lotto is rebuilt and reshuffled before popping.
		if (m_Lotto==null || m_Lotto.GetElemCount()<=0)
		{			
			if (m_Tracks.size()<=0) return;
			m_Lotto = new Lotto(0,m_Tracks.size());
			// shuffle it
			m_Lotto.Shuffle();
			Game.LogR("$$!$$    - RTP recreate shuffle\n");
		}
		int id = m_Lotto.Pop(0);
		// If the popped ID equals the last one played, one more ID is popped, so the same track is
		// not chosen twice in a row when the first pop repeats it.
		if (id==m_iLastID)
		{			
			id = m_Lotto.Pop(0);
		}
		m_iLastID = id;
		m_CurrentTrack = (Track)m_Tracks.get(id);
		Game.LogR("$$!$$    - RTP id:"+id+" , track:"+m_CurrentTrack.GetDebugInfo()+"\n");
		
		PlayCurrent();
	}
	//-------------------------------------------------------
	//-------------------------------------------------------
	void PlayCurrent()
	{
		PlayTrack(m_CurrentTrack);
	}	
	//-------------------------------------------------------
	//-------------------------------------------------------
	void PlayTrack(Track t)
	{
		// Stop sets m_bStopped to true, so the flag is cleared again right after.
		Stop();
		
		m_bStopped = false;		
		
		// create music object
		m_Music=(Music)m_ControllingModule.CreateObject("Music");
		if (m_Music==null)
		{
			return;
		}
		m_Music.sMusic = t.m_sFilename;
		m_Music.fFadeOutTime = 2.0f;
		// One loop lets the track end, which lets Update move on to the next track.
		m_Music.nLoops = 1;
		m_Music.SetName("Random");
		m_Music.ActivateOnModule();
		m_Music.Start();
		// show gui
	
		m_ControllingModule.ShowGUIEx(GUIModule.GUI_RANDOM_TRACK_PLAYER);
		m_GUI = (RandomTrackPlayerUI)m_ControllingModule.GetGUI(GUIModule.GUI_RANDOM_TRACK_PLAYER);
		m_GUI.Setup(t.m_sBand,t.m_sTitle);
		// A full fade-out step drives the fade to 0, so the panel starts offset by its height plus
		// 100 before Update slides it in.
		m_GUI.OnFadeOut(1.0f);
		// The 5 second timer spans the fade-in, a hold and the fade-out.
		m_fTimerUI = HIDE_UI_TIME;
	}
	//-------------------------------------------------------
	//-------------------------------------------------------
	void Stop()
	{
		if (m_Music!=null)
		{
			// After clearing m_Music, IsPlaying returns false until a new track is created.
			m_Music.DeactivateOnModule();
			m_Music.ForceStop();
			m_Music.delete();
			m_Music=null;
			m_iCurrentMusicID = -1;
		}

		if (m_GUI!=null)
		{
			m_GUI.Hide();
		}
		
		// The stopped flag blocks Update's auto-advance until NextRandomTrack or PlayTrack starts
		// again.
		m_bStopped = true;
	}
	//-------------------------------------------------------
	//-------------------------------------------------------
	void Update(float time)
	{
		if (m_fTimerUI>0)
		{
			m_fTimerUI-=time;
			// Fade-in runs while more than 3.5 s remain, and fade-out runs below 1.5 s. With time
			// 0.02, each frame steps the fade by 0.1, so a full slide takes 10 frames, or 0.2 s.
			if (m_fTimerUI>HIDE_UI_TIME-1.5f)
			{
				m_GUI.OnFadeIn(time*5.0f);
			}
			else if (m_fTimerUI<1.5f)
			{
				m_GUI.OnFadeOut(time*5.0f);
			}
			if (m_fTimerUI<=0)
			{
				m_GUI.Hide();
			}
		}		
		// random playing
		if (m_CurrentTrack!=null && IsPlaying()==false)
		{
			if (m_bStopped==false && m_ControllingModule!=null && m_ControllingModule.IsTimerFreezed()==false)
			{
				NextRandomTrack(m_ControllingModule);
			}
		}
	}
	//-----------------------------------------------------------------------
	//-----------------------------------------------------------------------
	public boolean IsPlaying()
	{
		boolean bOut = false;
		
		if (m_Music!=null)
		{
			bOut = m_Music.IsPlaying();
		}
		
		return bOut;
	}
	//-----------------------------------------------------------------------
	//-----------------------------------------------------------------------
	public boolean IsPlayingChecked()
	{
		// This returns false only in the exact case where Update would advance to the next track.
		// It returns true when no track has ever been chosen.
		boolean bOut=true;
		
		// random playing
		if (m_CurrentTrack!=null && IsPlaying()==false)
		{
			if (m_bStopped==false && m_ControllingModule!=null && m_ControllingModule.IsTimerFreezed()==false)
			{
				bOut=false;
			}
		}
		
		return bOut;
	}
}
