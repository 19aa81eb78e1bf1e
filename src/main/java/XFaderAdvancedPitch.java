/**
 * A fader whose pitch follows the RPM only up to fBaseRPMMax and stays there above it.
 */
class XFaderAdvancedPitch extends XFader
{
    float fBaseRPMMax;

    float GetPitchValue(float fRPM)
    {
        return Math.min(fRPM, fBaseRPMMax) / fBaseRPM;
    }

    XFaderAdvancedPitch(ControlObject cCarP, String WaveNameP, boolean bMinP, float fMinP, float fXFadeMinP,
                        boolean bMaxP, float fXFadeMaxP, float fMaxP, float fGainP, float fBaseRPMP, float fBaseRPMMaxP,
                        float fSoundMin, float fSoundMax, float fVolumeOutside, float fVolumeInside)
    {
        super(cCarP, WaveNameP, null, bMinP, fMinP, fXFadeMinP, bMaxP, fXFadeMaxP, fMaxP, fGainP, fBaseRPMP,
              fSoundMin, fSoundMax, fVolumeOutside, fVolumeInside);
        fBaseRPMMax = fBaseRPMMaxP;
    }
}
