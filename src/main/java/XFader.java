// -------------------------------------------------------------------------------------------------------------------
// class XFader : XFaderEvaluator - class allowing to blend several sounds (skrzyzowanie)
class XFader extends XFaderEvaluator
{
  /**
   * Only a true value of bPitch is meant to change the pitch of the sound.
   */
  boolean        bPitch = false;            // czy zmieniac ton dzwieku   
  public String  sWaveName = null;          // nazwa pliku z dzwiekiem
  int            iSound = 0;                // dzwiek przypisany do obiektu w silniku graficznym
  ControlObject  cCar = null;               // obiekt do ktorego przypisano dzwiek
  Vector         l_vTrans = new Vector();
  String         sWaveCopy = null;          // copy of the wave name
  String         sXFaderName = null;
  
  float          m_fSoundMin;
  float          m_fSoundMax;
  
  // volume scale used for the outside camera
  float          m_fVolumeOutside = 1.0f;
   
  // volume scale used for the internal camera
  float          m_fVolumeInside = 1.0f;
  
  // false: current camera is normal one
  // true:  current camera is internal one
  boolean        m_bCameraInside = false;

  //-------------------------------------------------------------------------------------------------------------------
  // Name  : XFader::XFader
  // Descr.: constructor with separate volume scales for outside and inside camera
  //-------------------------------------------------------------------------------------------------------------------
  XFader(ControlObject cCarP, String WaveNameP, String sXFaderNameP, boolean bMinP, float fMinP, float fXFadeMinP,
         boolean bMaxP, float fXFadeMaxP, float fMaxP, float fGainP, float fBaseRPMP, float fSoundMin,
         float fSoundMax, float fVolumeOutside, float fVolumeInside)
  {
    // m_fSoundMin must be assigned before Reinitialize, because Reinitialize attaches the sound
    // with it. The name and the volume scales are set afterwards because Reinitialize does not
    // read them.
    super(bMinP, fMinP, fXFadeMinP, bMaxP, fXFadeMaxP, fMaxP, fGainP, fBaseRPMP);
    cCar = cCarP;
    sWaveName = WaveNameP;
    sWaveCopy = new String(sWaveName);
    m_fSoundMin = fSoundMin;
    m_fSoundMax = fSoundMax;
    Reinitialize();
    sXFaderName = sXFaderNameP;
    m_fVolumeOutside = fVolumeOutside;
    m_fVolumeInside = fVolumeInside;
  }

  //-------------------------------------------------------------------------------------------------------------------
  // Name  : XFader::XFader
  // Descr.: constructor with both volume scales set to 1
  //-------------------------------------------------------------------------------------------------------------------
  XFader(ControlObject cCarP, String WaveNameP, String sXFaderNameP, boolean bMinP, float fMinP, float fXFadeMinP,
         boolean bMaxP, float fXFadeMaxP, float fMaxP, float fGainP, float fBaseRPMP, float fSoundMin,
         float fSoundMax)
  {
    this(cCarP, WaveNameP, sXFaderNameP, bMinP, fMinP, fXFadeMinP, bMaxP, fXFadeMaxP, fMaxP, fGainP, fBaseRPMP,
         fSoundMin, fSoundMax, 1.0f, 1.0f);
  }

  //-------------------------------------------------------------------------------------------------------------------
  // Name  : XFader::Reinitialize
  // Descr.: reinitializes blender
  //-------------------------------------------------------------------------------------------------------------------
  void Reinitialize()
  {
    // byl juz raz inicjalizowany, to delete
    if (iSound != 0)
    {
      // Detaching first keeps a single handle per fader, so calling Reinitialize again does not
      // leave the old sound attached.
      cCar.DetachSound(iSound);
      iSound = 0;
    }

    // cCar must be a MotorBase, or this cast throws. The sound sits at x 0 with the engine's y and
    // z offsets.
    l_vTrans.Set(0, ((MotorBase)cCar).fEngineTransY, ((MotorBase)cCar).fEngineTransZ);
    iSound = cCar.AttachSound(sWaveName, l_vTrans, m_fSoundMin);

    // nie chcemy by bylo robione cokolwiek przy inicjalizacji
    GameObject.SetSoundVolume(iSound, 0.0f);
    // The sound is muted and stopped at once, so it stays silent until Update gives it a non-zero
    // gain.
    cCar.StopSound(iSound);
  }

  //-------------------------------------------------------------------------------------------------------------------
  // For given camera, remove all SE effects and attach these defined for the camera. All cameras use single
  // crossfader (motor) and thus SE effects must be switched every time the camera gets activated.
  //-------------------------------------------------------------------------------------------------------------------
  void CameraChanged(int iCamera)
  {
    // Effects are cleared before the new camera's EQ is added, so switching cameras never stacks
    // equalizers on the handle.
    if ((iSound != 0) && (cCar != null))
    {
    // unbind all previous sound effects
    GameObject.RemoveAllSoundFXs(iSound);

      if (cCar instanceof MotorBase)
      {
        MotorBase cCR = (MotorBase)cCar;
      
        // attach fixed effects
      if (!cCR.m_bNoSoundEffect)
      {
        // A frequency of -1 adds no EQ for that camera. No EQ is ever added when the motor has
        // m_bNoSoundEffect set.
        if (EngineSounds.GetSEFreq(iCamera) != -1.0f)
        GameObject.AddSoundFXParamEQ(iSound, EngineSounds.GetSEFreq(iCamera), EngineSounds.GetSEBand(iCamera), EngineSounds.GetSEGain(iCamera));
      }
      }
    }
    
    // Recalculate sounds for outside camera.
    //
    m_bCameraInside = false;
  }

  //-------------------------------------------------------------------------------------------------------------------
  // scales the base gain by the volume of the current camera
  //-------------------------------------------------------------------------------------------------------------------
  float GetGainValue(float fRPM)
  {
     // call normal function with scaled volume
     if (m_bCameraInside)
    {
      // Example: a base gain of 0.6 with m_fVolumeInside 0.5 gives 0.3.
      return super.GetGainValue(fRPM) * m_fVolumeInside; 
     }
    else
    {
      return super.GetGainValue(fRPM) * m_fVolumeOutside; 
    }
  }

  //-------------------------------------------------------------------------------------------------------------------
  // Name  : XFader::Stop
  // Descr.: stops the sound if it is playing
  //-------------------------------------------------------------------------------------------------------------------
  void Stop()
  {
    // Stops only a playing sound that has both a handle and an owner; otherwise this does nothing.
    if (iSound != 0 && cCar != null && GameObject.IsSoundPlaying(iSound))
      cCar.StopSound(iSound);
  }

  //-------------------------------------------------------------------------------------------------------------------
  // Name  : XFader::Update
  // Descr.: update sily dzwieku I czestotliwosci jednego z kanalow
  //-------------------------------------------------------------------------------------------------------------------
  void Update(float fRPM, float fVolume)
  {
  // aktualizacja przekazywana silnikowi graficznemu
    float  fGain = GetGainValue(fRPM);      // scaled by camera volume
    float  fPitch = GetPitchValue(fRPM);

    // Zero gain stops playback instead of playing at zero volume, and volume and pitch are left
    // untouched.
    if (fGain == 0)
    {
      if (iSound != 0)
        cCar.StopSound(iSound);
    }
    else
    {
      if (iSound != 0)
      {
           // While the module timer is frozen the sound is stopped rather than started, even
           // though volume and pitch are still updated below.
           if (cCar.GetModule().IsTimerFreezed() == false)
             cCar.StartSound(iSound);

         if (cCar.GetModule().IsTimerFreezed())
           Stop();

      // adjust normal volume by volume of other computations
      {
        // Example: a gain of 0.5 after camera scaling and an fVolume of 0.8 give 0.4.
        float fV = fGain * fVolume;
      GameObject.SetSoundVolume(iSound, fV);
      }
      
      GameObject.SetSoundFrequency(iSound, fPitch);
      }
    }
  }

  //-------------------------------------------------------------------------------------------------------------------
  // Name  : XFader::delete
  // Descr.: detaches the sound
  //-------------------------------------------------------------------------------------------------------------------
  void delete()
  {
    // Zeroing the handle makes a second delete, or a later Reinitialize, skip the detach.
    if (iSound != 0)
    {
      cCar.DetachSound(iSound);
      iSound = 0;
    }
  }
}
