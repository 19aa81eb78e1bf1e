package LorvaVex;

/**
 * This class declares no members, so every field and method comes from XFaderAdvancedPitch. It
 * differs from that class only in its type name.
 */
class XFaderTurbo extends XFaderAdvancedPitch 
{
}
