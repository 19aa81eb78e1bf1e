/**
 * Root of the fader hierarchy: XFader, XFaderAdvancedPitch and XFaderHiss all carry these fields.
 * The gain is a trapezoid over the input value: 0 below fMin, rising to 1 at fXFadeMin, 1 up to
 * fXFadeMax, falling to 0 at fMax; a side without a limit (bNoMin/bNoMax) stays at 1. The result
 * is scaled by fGain. The pitch is the RPM over the RPM the sound was recorded at (fBaseRPM).
 */
class XFaderEvaluator {
    boolean bNoMin;
    float fMin;
    float fXFadeMin;
    boolean bNoMax;
    float fXFadeMax;
    float fMax;
    float fGain;
    float fBaseRPM;

    XFaderEvaluator()
    {
        bNoMin = true;
        bNoMax = true;
        fGain = 1.0f;
        fBaseRPM = 1.0f;
    }

    void SetGain(float fGainP)
    {
        fGain = fGainP;
    }

    float GetGain()
    {
        return fGain;
    }

    float GetMax()
    {
        return fMax;
    }

    void SetMax(float fMaxP)
    {
        fMax = fMaxP;
    }

    float GetFadeMax()
    {
        return fXFadeMax;
    }

    void SetFadeMax(float fXFadeMaxP)
    {
        fXFadeMax = fXFadeMaxP;
    }

    float GetMin()
    {
        return fMin;
    }

    void SetMin(float fMinP)
    {
        fMin = fMinP;
    }

    float GetFadeMin()
    {
        return fXFadeMin;
    }

    void SetFadeMin(float fXFadeMinP)
    {
        fXFadeMin = fXFadeMinP;
    }

    /**
     * bMinP and bMaxP tell whether the low and the high limit apply.
     */
    XFaderEvaluator(boolean bMinP, float fMinP, float fXFadeMinP, boolean bMaxP, float fXFadeMaxP, float fMaxP, float fGainP, float fBaseRPMP)
    {
        bNoMin = !bMinP;
        fMin = fMinP;
        fXFadeMin = fXFadeMinP;
        bNoMax = !bMaxP;
        fXFadeMax = fXFadeMaxP;
        fMax = fMaxP;
        fGain = fGainP;
        fBaseRPM = fBaseRPMP;
    }

    float GetGainValue(float fValue)
    {
        float f = 1.0f;
        if (!bNoMin)
        {
            if (fValue <= fMin)
                return 0.0f;
            if (fValue < fXFadeMin)
                f = (fValue - fMin) / (fXFadeMin - fMin);
        }
        if (!bNoMax)
        {
            if (fValue >= fMax)
                return 0.0f;
            if (fValue > fXFadeMax)
                f = Math.min(f, (fMax - fValue) / (fMax - fXFadeMax));
        }
        return f * fGain;
    }

    float GetPitchValue(float fRPM)
    {
        return fRPM / fBaseRPM;
    }
}
