/**
 * Adds no members. It gets GetPitchValue from XFaderAdvancedPitch and GetGainValue from XFader.
 */
class XFaderHiss extends XFaderAdvancedPitch
{
    XFaderHiss(ControlObject cCarP, String WaveNameP, boolean bMinP, float fMinP, float fXFadeMinP,
               boolean bMaxP, float fXFadeMaxP, float fMaxP, float fGainP, float fBaseRPMP, float fBaseRPMMaxP,
               float fSoundMin, float fSoundMax, float fVolumeOutside, float fVolumeInside)
    {
        super(cCarP, WaveNameP, bMinP, fMinP, fXFadeMinP, bMaxP, fXFadeMaxP, fMaxP, fGainP, fBaseRPMP, fBaseRPMMaxP,
              fSoundMin, fSoundMax, fVolumeOutside, fVolumeInside);
    }
}
