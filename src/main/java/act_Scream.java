//-------------------------------------------------------------------------------------------------------------------
// CLASS: act_Scream
//
//-------------------------------------------------------------------------------------------------------------------
class act_Scream extends Action
{
  /**
   * fScreamMin and fScreamVolume are passed unchanged to NewAI.Scream, and sSpeechDir is the
   * prefix tried when the plain wave name is not found.
   */
  act_Scream() {
           sEditorComment = "Forces AI to scream and allow to change scream options";
        cTarget = null;
        bScreamToggle = false;
        bScreamEnable = false;
        sWaveToScream = null;
        fScreamMin = 650;
        fScreamVolume = 1;
        sSpeechDir = "Data\\Sounds\\Speech\\";
    }
    
    static String cTargetInfo = "f:EDIT;e:BROWSE_OBJECT;d:AI which should 'say' given wave;";
  public NewAI      cTarget;
  
  static String bScreamToggleInfo = "f:EDIT;d:When true allows to set AI scream mode by bScreamEnable;";
  public boolean bScreamToggle;
  
  static String bScreamEnableInfo = "f:EDIT;d:Indicates enabling or disabling of screaming. Works only when bScreamToggle is set to true;";
  public boolean bScreamEnable;
  
  static String sWaveToScreamInfo = "f:EDIT;d:Wave file with sound to scream;";
  public String     sWaveToScream;
    
  static String fScreamMinInfo = "f:EDIT;";
  public float      fScreamMin;
  static String fScreamVolumeInfo = "f:EDIT;";
  public float      fScreamVolume;

  String          sSpeechDir;

  /**
   * The scream and the screaming-flag update are independent. Either, both or neither may run, but
   * only when a target is set.
   */
  public void InvokeAction()
  {
      if (cTarget == null)
        return;
      
    if (sWaveToScream != null)
    {
       // Find wave file from various choices
       //
       String  sWave = sWaveToScream;
         // The lookup tries each name in turn and keeps the first that exists. For "guard01" it
         // tries "guard01", then the speech directory plus "guard01", then the same with ".wav",
         // then with ".ogg".
         if (!DoesFileExist(sWaveToScream))
         {
            sWave = (new StringBuffer(sSpeechDir)).append(sWaveToScream).toString();
            if (!DoesFileExist(sWave))
            {
                  sWave = (new StringBuffer(sSpeechDir)).append(sWaveToScream).append(".wav").toString();
                  if (!DoesFileExist(sWave))
                  {
                      sWave = (new StringBuffer(sSpeechDir)).append(sWaveToScream).append(".ogg").toString();
                      if (!DoesFileExist(sWave))
                      {
                          // When no candidate exists, the error is logged and a fallback wave is
                          // still handed to Scream, so the target screams anyway.
                          CrashLogError((new StringBuffer(
                          "ERROR: act_Scream.java - Can't find sound: ")).append(sWaveToScream).append("\n").toString());
                          sWave = "NoSoundWarning.wav";
                      }
                  }
              }
           }

        // Attach file
        //
          cTarget.Scream(sWave, fScreamMin, fScreamVolume);
      }

    // This runs even when sWaveToScream is null, so the action can change screaming mode without
    // playing a sound.
    if (bScreamToggle)
    { // set scream flag
      cTarget.SetScreaming(bScreamEnable);       
    }
  }
};
