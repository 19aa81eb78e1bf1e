package LorvaVex;

/**
 * Adds no members. It gets GetPitchValue from XFaderAdvancedPitch and GetGainValue from XFader,
 * and its default constructor calls XFaderAdvancedPitch().
 */
class XFaderHiss extends XFaderAdvancedPitch
{
}
