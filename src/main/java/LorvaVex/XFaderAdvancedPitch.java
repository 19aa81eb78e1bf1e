package LorvaVex;

class XFaderAdvancedPitch extends XFader
{
    float fBaseRPMMax;

    /**
     * Overrides XFaderEvaluator.GetPitchValue; XFaderHiss has no override of its own and uses this
     * one.
     */
    float GetPitchValue(float fRPM)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * Constructing this class runs the XFaderEvaluator no-argument constructor first, through
     * XFader's implicit default constructor.
     */
    XFaderAdvancedPitch()
    {
    }
}
