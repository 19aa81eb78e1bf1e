/**
 * Plays one animation sequence once, with a sound, after a delay, then hides and deactivates
 * itself. OnCreate schedules StartAnimOnce after fTimeDelay. StartAnimOnce plays the sequence and
 * schedules End after the animation's length. The audio reinitialise hooks save the playing
 * sound's position and resume from it.
 */
public class AnimatedOnceObject extends MeshObject
{
    // <<< ATTRIBUTES >>>
    public  String sSound = "Data/Sounds/Transporter.wav";
    static String sSoundInfo = "f:EDIT;c:ONCE;";

    float  fTimeDelay = 4.0f;
    static String  fTimeDelayInfo = "f:EDIT;c:ONCE;";

    String sSequenceName = null;

    int nAnim  =-1;
    int nSound = 0;

    // <<< CONSTRUCTORS >>>
    AnimatedOnceObject()
    {
      // With this default, the "all" fallback in OnCreate runs only if sSequenceName is null when
      // OnCreate runs.
      sSequenceName = "Start";
    }

    // <<< PUBLIC METHODS >>>
    private static final Vector sm_vrMinExtents = new Vector(-10000.f,0.f,-10000.f);
    private static final Vector sm_vrMaxExtents = new Vector( 10000.f,0.f, 10000.f);

    public void OnCreate()
    {
      super.OnCreate();
      bSG = true;
      ClearFlag(4);
      ClearFlag(2);
      if (sSequenceName == null)
      {
        // The fallback sequence spans frame 0 through the last frame.
        InitAnimSeq("all",0,(int)GetNumFrames()-1);
        sSequenceName = "all";
      }
      ActivateOnModuleGridIndependent();
      SetExtents(sm_vrMinExtents,sm_vrMaxExtents);
      CallMethodIn("StartAnimOnce",fTimeDelay);
    }

    void End()
    {
      // nSound is 0 when no sound has been started, so no stop is attempted.
      if (nSound!=0) StopWave(nSound);
      EnableRendering(false);
      DeactivateOnModuleAlways();
    }

    void StartAnimOnce()
    {
      SetAnimFreq(sSequenceName,15.0f);
      PlayAnim(sSequenceName,1);
      // End is timed from the animation length at the frequency of 15 just set.
      CallMethodIn("End",GetAnimLength(sSequenceName));
      nSound = PlayWave(sSound,false);
    }

    long l_nWavePos = -1;

    public void OnAudioPreReinitialize()
    {
      if (nSound!=0)
      {
        if (IsWavePlaying(nSound))
        {
          // The position is stored only when the sound is still playing; otherwise l_nWavePos
          // stays -1 and no resume happens.
          l_nWavePos = GetPlayingWavePos(nSound);
        }
      }
    }

    public void OnAudioReinitialize()
    {
      if (l_nWavePos!=-1)
      {
        nSound = PlayWaveFromPos(sSound,(int)l_nWavePos,false);
      }
      // Reset so that a later reinitialise does not replay the sound from a stale position.
      l_nWavePos = -1;
    }
}
