/*
 * Drives a stadium crowd. SetupAudience shows or hides each AudienceGroupNew by priority and sets
 * sound volumes. The SetAudienceMood overloads turn either a raw mood or the riders and race
 * number of a heat into drum and trumpet volume plus crowd FX. Only SetupAudience triggers
 * CollectSFX, which sorts sound emitters once into four lists by name prefix, so volume and enable
 * calls made before the first SetupAudience find empty lists. In a net game groups are hidden and
 * OverrideMoodForNet does nothing, so mood calls leave the scene unchanged.
 */
import java.util.ArrayList;

public class AudienceManager  
{				
	/**
	 * Holds the last priority passed to SetupAudience outside a net game; groups with m_iPriority
	 * at or below it are shown.
	 */
	public int m_iPrioritySet = 0;
	
	/**
	 * CollectSFX sets this so the emitter lists are filled only once; nothing here ever clears
	 * them.
	 */
	boolean	m_bSFX_Collected = false;

	ArrayList m_SFX_Ambient 	= new ArrayList();
	ArrayList m_SFX_Audience 	= new ArrayList();
	ArrayList m_SFX_Trumpets 	= new ArrayList();
	ArrayList m_SFX_Drums 		= new ArrayList();
		
	void SetupAudience( int Priority )
	{		
		GameObject.LogR( "AudienceManager::SetupAudience( " + Priority + " )\n" );
		if( GameObject.IsNetGame() )
		{
			OverrideAudienceForNet();
		}
		else
		{
			if( !m_bSFX_Collected )
				CollectSFX();

			SetAmbientVolume( 0.7f );				
			// A negative Priority leaves the audience volume unchanged and, with the default
			// m_iPriority of 0, hides every group.
			if( Priority >= 0 )
				SetAudienceVolume( 1.0f );

			m_iPrioritySet = Priority;

			GameObject[] a = Module.GetObjectsOfClass( "AudienceGroupNew" );

			int N = a.length;

			GameObject.LogR( "AudienceManager found " + N + " objects of AudienceGroupNew class\n" ); 

			int iCountShown = 0;

			for( int i = 0; i < N; ++i )
			{
				AudienceGroupNew ag = (AudienceGroupNew) a[i];					
				// E.g. Priority 1 shows groups of priority 0 and 1 and hides those of 2 or more.
				if( ag.m_iPriority <= Priority )
				{
					ag.SetVisible( true );
					++iCountShown;
				}
				else
				{
					ag.SetVisible( false );
					ag.SetMood( 0 );
				}
			}

			GameObject.LogR( "AudienceManager stats:" + 
								 "\ngroups shown  : " + iCountShown +
								 "\ngroups hidden : " + (N-iCountShown) + "\n" );
		}			
	}
	
	void SetAudienceMood( float fMood )
	{
		GameObject.LogR( "AudienceManager::SetAudienceMood( " + fMood + " )\n" );	
		if( GameObject.IsNetGame() )
		{
			OverrideMoodForNet();
		}
		else
                {
			// Drum and trumpet volume take the mood as it is, with no clamp, while
			// AudienceGroupNew.SetMood caps it at 1.
			SetDrumsVolume( fMood );
			SetTrumpetsVolume( fMood );
			
			GameObject[] a = Module.GetObjectsOfClass( "AudienceGroup" );
			int N = a.length;					
			for( int i = 0; i < N; ++i )
			{
				AudienceGroup ag = (AudienceGroup) a[i];
				// Older groups only get the mood while renderable. New groups all get it, and
				// hidden ones just drop their FX and flags.
				if( ag.IsRenderable() )
					ag.SetMood( fMood );
			}

			GameObject[] a2 = Module.GetObjectsOfClass( "AudienceGroupNew" );
			N = a2.length;					
			for( int i = 0; i < N; ++i )
			{
				AudienceGroupNew agn = (AudienceGroupNew) a2[i];
				agn.SetMood( fMood );
			}	
		}				
	}

    /**
     * Determines the mood of the audience.
     * @param m_oRiders riders taking part in the race
     * @param iRaceNum current race number
     */
    public void SetAudienceMood( RaceRiders m_oRiders, int iRaceNum )
    {
        if( GameObject.IsNetGame() )
        {
            OverrideMoodForNet();
        }
        else
        {
            float fMoodSum = 0;
            float fNativeInfluence = 0.15f;
            float fGPInfluence = 0.01f;
            float fRaceNumInfluence = 0.016f;
            GameObject.LogR("AudienceManager::SetAudienceMood - stadium "
                + Text.Get(GameType.m_oStadium.m_sCountry) + "\n");
            // Four start boxes are read, and an empty box returns null and adds nothing. Each
            // rider adds 0.15 when its country equals the localized stadium country, and 0.01 *
            // (16 - rank index).
            for (int i = 0; i < 4; ++i)
            {
                Rider r = m_oRiders.GetRiderFromBox(i);             
                if (r != null)
                {
                    GameObject.LogR("- rider found - " + i + "\n");
                    GameObject.LogR("- "+r.m_Profile.m_sName + " " + r.m_Profile.m_sSurname
                        + " ( "+r.m_Profile.m_sCountry + " )\n" );
                    // rider is native
                    if (r.m_Profile.m_sCountry.equals( Text.Get( GameType.m_oStadium.m_sCountry) ))
                    {
                        fMoodSum += fNativeInfluence;
                        GameObject.LogR( " - native found! + " + fNativeInfluence + "\n");
                    }
                    // better ranked riders raise the mood more
                    fMoodSum += fGPInfluence * (16.0f - r.m_Profile.m_iRankIndex);
                    GameObject.LogR("- gp + " + fGPInfluence * (16.0f - r.m_Profile.m_iRankIndex) + "\n");
                }
            }
            // Worked example: one native rider of rank index 0 gives 0.15 + 0.16 = 0.31, three
            // others of rank index 15 add 0.03, and race 5 adds 0.08, for 0.42.
            fMoodSum += fRaceNumInfluence * (1.0f * iRaceNum);
            GameObject.LogR("- racenum + " + fRaceNumInfluence * (1.0f * iRaceNum) +"\n");
            GameObject.LogR( "AudienceManager::SetAudienceMood( " + fMoodSum + " )\n" );
            // Now set audiencemood from race number and riders participating in it
            SetAudienceMood(fMoodSum);
        }
    }
	
	void OverrideAudienceForNet()
	{
		// This only hides groups; SetVisible(false) then clears their FX and flags through
		// SetMood.
		GameObject[] a = Module.GetObjectsOfClass( "AudienceGroupNew" );
		int N = a.length;					
		for( int i = 0; i < N; ++i )
		{
			AudienceGroupNew ag = (AudienceGroupNew) a[i];						
			ag.SetVisible( false );						
		}
	}
	
	void OverrideMoodForNet()
	{
		
	}
	
	void CollectSFX()
	{
		// The flag is set before scanning, so a later SetupAudience will not scan again even if no
		// emitter matched.
		m_bSFX_Collected = true;
		
		GameObject[] o = GameObject.GetObjectsOfClass( "SoundEmitterSimple" );
		
		for( int i = 0; i < o.length; ++i )
		{
			SoundEmitterSimple ses = (SoundEmitterSimple)o[i];
			
			// Prefixes are tested in this order and the first match wins; emitters with none of
			// the four prefixes are left out.
			if( ses.GetName().startsWith( "SE_AUDIENCE" ) )
			{
				m_SFX_Audience.add( ses );
			}
			else if( ses.GetName().startsWith( "SE_AMBIENT" ) )
			{
				m_SFX_Ambient.add( ses );
			}
			else if( ses.GetName().startsWith( "SE_DRUMS" ) )
			{
				m_SFX_Drums.add( ses );
			}
			else if( ses.GetName().startsWith( "SE_TRUMPET" ) )
			{
				m_SFX_Trumpets.add( ses );
			}
		}
		
		Game.LogR( "$$!$$ - AudienceManager SFX summary:\n" +
					"Audience: " + m_SFX_Audience.size() + "\n" + 
					"Ambient: " + m_SFX_Ambient.size() + "\n" +
					"Drums: " + m_SFX_Drums.size() + "\n" +
					"Trumpets: " + m_SFX_Trumpets.size() );
	}
	
	void SetAmbientVolume( float fVol )
	{
		for( int i = 0; i < m_SFX_Ambient.size(); ++i )
		{
			SoundEmitterSimple ses = (SoundEmitterSimple)m_SFX_Ambient.get(i);			
			// The new volume is written to the field and then ReinitializeSound is called on the
			// emitter; the three setters below work the same way on their own lists.
			ses.fVolume = fVol;
			ses.ReinitializeSound();
		}
	}
	
	void SetAudienceVolume( float fVol )
	{
		for( int i = 0; i < m_SFX_Audience.size(); ++i )
		{
			SoundEmitterSimple ses = (SoundEmitterSimple)m_SFX_Audience.get(i);			
			ses.fVolume = fVol;
			ses.ReinitializeSound();
		}
	}
	
	void SetDrumsVolume( float fVol )
	{
		for( int i = 0; i < m_SFX_Drums.size(); ++i )
		{
			SoundEmitterSimple ses = (SoundEmitterSimple)m_SFX_Drums.get(i);			
			ses.fVolume = fVol;
			ses.ReinitializeSound();
		}
	}
	
	void SetTrumpetsVolume( float fVol )
	{
		for( int i = 0; i < m_SFX_Trumpets.size(); ++i )
		{
			SoundEmitterSimple ses = (SoundEmitterSimple)m_SFX_Trumpets.get(i);			
			ses.fVolume = fVol;
			ses.ReinitializeSound();
		}
	}
	
	/**
	 * This covers all four lists: enabling also restarts each emitter with its nPlayedSound, while
	 * disabling only calls Disable.
	 */
	void EnableSounds( boolean set )
	{
		for( int i = 0; i < m_SFX_Audience.size(); ++i )
		{
			SoundEmitterSimple ses = (SoundEmitterSimple)m_SFX_Audience.get( i );			
			if( set )
			{
				ses.Enable();
				ses.StartSound( ses.nPlayedSound );
			}
			else				
				ses.Disable();
		}
		
		for( int i = 0; i < m_SFX_Ambient.size(); ++i )
		{
			SoundEmitterSimple ses = (SoundEmitterSimple)m_SFX_Ambient.get( i );				
			if( set )
			{
				ses.Enable();
				ses.StartSound( ses.nPlayedSound );
			}
			else				
				ses.Disable();
		}
		
		for( int i = 0; i < m_SFX_Drums.size(); ++i )
		{
			SoundEmitterSimple ses = (SoundEmitterSimple)m_SFX_Drums.get( i );					
			if( set )
			{
				ses.Enable();
				ses.StartSound( ses.nPlayedSound );
			}
			else				
				ses.Disable();
		}
		
		for( int i = 0; i < m_SFX_Trumpets.size(); ++i )
		{
			SoundEmitterSimple ses = (SoundEmitterSimple)m_SFX_Trumpets.get( i );					
			if( set )
			{
				ses.Enable();
				ses.StartSound( ses.nPlayedSound );
			}
			else				
				ses.Disable();
		}
	}
}
