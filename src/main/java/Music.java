/**
 * Plays one music track at a time, with the static cPlayingMusic marking the instance whose wave
 * handle is live. Start hands off to an already playing track by giving it this one as cNewMusic
 * and fading it out. ForceStop then clears the global owner and starts the follower. OnFrame
 * replays remaining loops and lowers the volume during a fade. Save-game chunks store the playback
 * state, and DelayedSGUpdate restarts the wave after loading. The audio reinitialize handlers
 * resume the owner from its recorded position.
 */
public class Music extends GameObject implements iact_StartStop
{
	/**
	 * The only instance whose wave is live; it is set only when PlayWave returns a nonzero handle,
	 * and it is cleared by ForceStopNoNew and by save-game loading.
	 */
	static Music					cPlayingMusic = null;
	/**
	 * Shared volume applied to every wave started here; UpdateVolume derives it, and it is saved
	 * and loaded with each chunk.
	 */
	static float					fMusicVolume = 1.0f;

	// Music file
	public String					sMusic = null;
	static String					sMusicInfo = "f:EDIT;e:EDIT|BROWSE_FILE;p:sound;c:MUSIC;";

	// How many times music sound should be repeated
	public int 						nLoops = 1;
	static String					nLoopsInfo = "f:EDIT;e:EDIT;c:MUSIC;";

	// How long should sound play. If 0, sound length times nLoops is used
	public float 					fDuration = 0;
	static String					fDurationInfo = "f:EDIT;e:EDIT;c:MUSIC;";

	// Length of the fade out
	public float 					fFadeOutTime = 3.0f;
	static String					fFadeOutTimeInfo = "f:EDIT;e:EDIT;c:MUSIC;";

	/**
	 * Length after which Start schedules Stop; 0 means no automatic stop.
	 */
	float							fRealDuration = 0;
	/**
	 * Replays still owed after the current playback; OnFrame never decrements a negative count, so
	 * a negative value keeps the track repeating.
	 */
	int								nRealLoops = 0;
	/**
	 * Fade length passed to Stop; OnFrame divides the elapsed time by it.
	 */
	float							fFadeOutRuntime = 0;
	/**
	 * Wave handle; 0 means nothing is playing for this instance.
	 */
	int								nMusic = 0;


	// music started once this one has stopped
	Music							cNewMusic = null;

	Music()
	{
		bSG = true;
	}

	public String GetMusicFile()
	{
		// Returns an empty string when no file is set, so callers can compare with equals without
		// a null check.
		return sMusic != null ? Text.Get(sMusic.toString()) : "";
	}

	// Starts this music after a delay, stopping the current one without starting its follower
	public void StartDelayedSneak(float fDelay)
	{
		// Cancels any pending Start first, so repeated calls restart the delay instead of queuing
		// several starts.
		DisableCallMethod("Start");
		CallMethodIn("Start", fDelay);
		// zero playing music in order ForceStop not to call Start and change sneak music
		if (cPlayingMusic != null)
			cPlayingMusic.ForceStopNoNew();
	}

	public void Start()
	{
		Start(false);
	}

	// bCanBreakSneakingMusic: start even while the module's sneaking music is playing
	public void Start(boolean bCanBreakSneakingMusic)
	{
		String sMusicFile = GetMusicFile();
		// The sneaking-music rules apply only when the caller did not ask to break it and the
		// module is a LawmanModule.
		if ((bCanBreakSneakingMusic == false) && (cPlayingMusic != null) && (GetModule() instanceof LawmanModule))
		{
			LawmanModule lawmanModule = (LawmanModule)GetModule();

			// While sneaking music plays, any other track is remembered for later in
			// m_MusicToRestore instead of starting.
			if ((cPlayingMusic == lawmanModule.m_SneakingMusic) && (this != lawmanModule.m_SneakingMusic))
			{
				lawmanModule.m_MusicToRestore = this;
				return;
			}
			else
			if (cPlayingMusic.GetMusicFile().equals(sMusicFile) || (cPlayingMusic == this) || (cPlayingMusic.cNewMusic == this))
			{
				// The same file, the same object, or a track already queued as the follower is a
				// duplicate request, so nothing restarts.
				CrashLogInfo(new StringBuffer("[Music.Play] <").append(sMusicFile).append("> already playing this music\n").toString());
				return;
			}
		}

		if (cPlayingMusic != null)
		{
			// udela do logu informaci kdo to tu stopuje
			String sMusicFilePlaying = cPlayingMusic.sMusic != null ? Text.Get(cPlayingMusic.sMusic.toString()) : "";
			LogR(new StringBuffer("[Music.Play] <").append(sMusicFile).append("> some <").append(sMusicFilePlaying).append("> music already playing - stopping\n").toString());
			// The playing track fades out and starts this one from ForceStop; by then
			// cPlayingMusic is null, so that second Start reaches the play branch.
			cPlayingMusic.Stop(this);
			return;
		}

		if (sMusic != null)
		{
			if (nMusic != 0)
			{
				// Stops this instance's own previous wave so two copies never overlap.
				if (IsWavePlaying(nMusic))
					StopWave(nMusic);
			}

			nMusic = PlayWave(sMusicFile, false);
			if (nMusic == 0)
				CrashLogInfo(new StringBuffer("[Music.Play] No music <").append(sMusicFile).append(">\n").toString());
			else
				LogR(new StringBuffer("[Music.Play] Music <").append(sMusicFile).append("> fMusicVolume=").append(fMusicVolume).append(" nMusic=").append(nMusic).append("\n").toString());

			SetWaveVolume(nMusic, fMusicVolume);
			// A failed PlayWave leaves no global owner.
			if (nMusic != 0)
				cPlayingMusic = this;

			// Example: nLoops 3 with a 40 s wave and fDuration 0 gives 120 s. If nLoops is 0 or
			// less and fDuration is 0, no Stop is scheduled.
			if ((fDuration == 0) && (nLoops > 0))
				fRealDuration = nLoops * GetWaveDuration(nMusic);
			else
				fRealDuration = fDuration;

			nRealLoops = nLoops;
			// The first playback counts as one loop: nLoops 3 leaves 2 replays for OnFrame.
			if (nRealLoops > 0)
				nRealLoops--;

			if (fRealDuration > 0)
				CallMethodIn("Stop", fRealDuration);

			// Cancels a fade left over from an earlier Stop.
			bFadeOut = false;
		}
	}

	boolean ReallyPlaying()
	{
		// Checks only the handle, unlike IsPlaying, which also asks whether the wave is still
		// sounding.
		if (nMusic != 0)
			return true;
		return false;
	}

	// upravi globalni hudby, aby nemyslela ze se hraje kdyz uz ne,
	// ale neovlivni nutne chod samotne hudby, pro pripad ze je napr.
	// navazuji hudby
	void ZeroPlayingMusic()
	{
		cPlayingMusic = null;
	}

	public void Stop()
	{
		Stop(fFadeOutTime);
	}

	public void Stop(float fTime)
	{
		// A time of 0 stops at once; otherwise the starting volume and time are recorded, and
		// OnFrame lowers the volume linearly from there.
		fFadeOutRuntime = fTime;
		if (fFadeOutRuntime == 0)
		{
			ForceStop();
		}
		else
		{
			bFadeOut = true;
			fVolume = GetWaveVolume(nMusic);
			fStartTime = GetTime();
		}
	}

	public void Stop(Music newMusic)
	{
		// The follower is started by ForceStop once the fade ends.
		cNewMusic = newMusic;
		Stop();
	}

	public void ForceStop()
	{
		// Must run first: it clears cPlayingMusic, so the follower's Start finds nothing playing
		// and actually plays.
		ForceStopNoNew();

		// startne novou hudbu
		if (cNewMusic != null)
		{
			cNewMusic.Start();
			cNewMusic = null;
		}
	}

	// Stops the music without starting cNewMusic
	public void ForceStopNoNew()
	{
		// Cancels the duration-based Stop scheduled by Start, so it cannot fade a later playback.
		DisableCallMethod("Stop");
		bFadeOut = false;
		if (nMusic != 0)
		{
			StopWave(nMusic);
			nMusic = 0;
			ZeroPlayingMusic();
		}
	}

	public void ToggleStartStop()
	{
		// When a handle exists but its wave has already ended, neither branch acts.
		if (nMusic != 0)
		{
			if (IsWavePlaying(nMusic))
				Stop();
		}
		else
			Start();
	}

	public void OnDestroy()
	{
		// Cleared first so destroying the object starts no follower.
		cNewMusic = null;
		ForceStop();
	}

	public void Fade(float fFade)
	{
		// Sets an absolute volume on the handle, not a relative change.
		SetWaveVolume(nMusic, fFade);
	}

	/**
	 * Set by Stop and cleared once the fade completes or the music is force-stopped.
	 */
	boolean							bFadeOut = false;
	/**
	 * Volume at the moment the fade began.
	 */
	float							fVolume = 1.0f;
	float							fStartTime = 0.0f;

	public void OnFrame()
	{
		// While sound is muted, loops and fades make no progress, but fStartTime stays fixed, so a
		// fade may finish at once after unmuting.
		if (GetModule().IsSoundMuted())
			return;
		if (nMusic != 0)
		{
			// more looping
			if (nRealLoops != 0 && !IsWavePlaying(nMusic))
			{
				StopWave(nMusic);
				nMusic = PlayWave(Text.Get(sMusic.toString()), false);
				SetWaveVolume(nMusic, fMusicVolume);
				if (nRealLoops > 0)
					nRealLoops--;
			}

			// fade out
			if (bFadeOut && (nMusic != 0))
			{
				float fInterval = GetTime() - fStartTime;
				// Example: fVolume 1.0, fade 3 s, 1.5 s elapsed gives fCurrVolume 0.5, so the
				// volume is set to 0.5.
				float fCurrVolume = fVolume * fInterval / fFadeOutRuntime;

				// Once the fade time has passed, the volume drops to silence and ForceStop starts
				// any follower.
				if (fInterval > fFadeOutRuntime)
				{
					Fade(0);
					bFadeOut = false;
					ForceStop();
				}
				else
					Fade(fVolume - fCurrVolume);
			}
		}
	}

	/**
	 * Loaded flag recording whether a wave was live at save time; DelayedSGUpdate reads it.
	 */
	boolean bPlay = false;

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Music.SGLoadChunk]\n");

		// Cancels a Stop scheduled before loading.
		DisableCallMethod("Stop");

		FileChunk cFC = LoadChunk(cParentFC);
		// Reads fields only from a chunk carrying the ID that SGSaveChunk writes; any other ID
		// skips them.
		if (cFC.GetID() == 1106)
		{
			// Wave handles from before loading are not restored, so this instance's wave and the
			// global owner's wave are stopped here.
			if (nMusic != 0)
			{
				StopWave(nMusic);
				nMusic = 0;
			}
			if (cPlayingMusic != null && cPlayingMusic.nMusic != 0)
			{
				StopWave(cPlayingMusic.nMusic);
				cPlayingMusic.nMusic = 0;
				cPlayingMusic = null;
			}

			// The field order must match SGSaveChunk exactly.
			super.SGLoadChunk(cFC);
			fRealDuration = cFC.LoadFloat();
			nRealLoops = cFC.LoadInt();
			bFadeOut = cFC.LoadBool();
			fVolume = cFC.LoadFloat();
			fStartTime = cFC.LoadFloat();
			fMusicVolume = cFC.LoadFloat();
			bPlay = cFC.LoadBool();
			cNewMusic = (Music)cFC.LoadObjectRef();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Music.SGSaveChunk]\n");

		FileChunk cFC = NewChunk(1106, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveFloat(fRealDuration);
		cFC.SaveInt(nRealLoops);
		cFC.SaveBool(bFadeOut);
		cFC.SaveFloat(fVolume);
		cFC.SaveFloat(fStartTime);
		cFC.SaveFloat(fMusicVolume);
		// Stores only whether a handle existed; the handle itself is not reused after loading.
		cFC.SaveBool(nMusic != 0);
		cFC.SaveObjectRef(cNewMusic);
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log("[Music.SGUpdate]\n");

		super.SGUpdate();

		// Playback is resumed through a zero-delay scheduled call instead of directly inside
		// SGUpdate.
		CallMethodIn("DelayedSGUpdate", 0.0f);
	}

	public void DelayedSGUpdate()
	{
		if (bPlay)
		{
			// Restarts the track from its beginning, not from where it was saved.
			nMusic = PlayWave(Text.Get(sMusic.toString()), false);
			SetWaveVolume(nMusic, fMusicVolume);
			if (nMusic != 0)
				cPlayingMusic = this;
		}
	}

	static void UpdateVolume()
	{
		//  hack: vyuzivat CD volume
		int nCDVolume = GetAudioCDVolume();
		// Example: a CD volume of 7 gives a music volume of 0.7, which is applied to the live
		// owner at once.
		fMusicVolume = (float)nCDVolume / 10.0f;
		if (cPlayingMusic != null && cPlayingMusic.nMusic != 0)
			SetWaveVolume(cPlayingMusic.nMusic,fMusicVolume);
	}

	// pokud dojde k AudioPreReinitialize, ulozi si pozici v aktualne hrajici hudbe
	long l_nWavePos = -1;
	public void OnAudioPreReinitialize()
	{
		// Only the owning instance records a position, and only while its wave is still sounding.
		if (cPlayingMusic == this && cPlayingMusic.nMusic != 0 && IsWavePlaying(cPlayingMusic.nMusic))
		{
			l_nWavePos = GetPlayingWavePos(cPlayingMusic.nMusic);
		}
	}

	// po reinicializaci zvuku se hudba spusti od ulozene pozice
	public void OnAudioReinitialize()
	{
		if (cPlayingMusic != null)
			LogR(new StringBuffer("Music <").append(GetName()).append("> l_nWavePos=").append(l_nWavePos).append(" cPlayingMusic=<").append(cPlayingMusic.GetName()).append("> nMusic=").append(nMusic).append("\n").toString());

		if (cPlayingMusic == this)
		{
			String sMusicFile = Text.Get(cPlayingMusic.sMusic.toString());

			// Resumes from the recorded position, or from the start when none was recorded.
			if (l_nWavePos != -1)
				nMusic = PlayWaveFromPos(sMusicFile, (int)l_nWavePos, false);
			else
				nMusic = PlayWave(sMusicFile, false);

			LogR(new StringBuffer("[OnAudioRe] nMusic=").append(nMusic).append("\n").toString());
			SetWaveVolume(nMusic, fMusicVolume);
		}
		// Reset for every instance, so a later reinitialize never reuses a stale position.
		l_nWavePos = -1;
	}

	public boolean IsPlaying()
	{
		// Unlike ReallyPlaying, this returns false when the handle exists but the wave has ended.
		if (nMusic != 0)
			return IsWavePlaying(nMusic);
		return false;
	}
};
