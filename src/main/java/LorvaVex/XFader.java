/*
 * Extends XFaderEvaluator with per-sound data: wave and fader names, a sound number, a sound
 * range, inside and outside volumes, and a camera-inside flag. Its GetGainValue overrides the
 * evaluator's trapezoid, and this class and its subclasses keep that override. That method and
 * every other one here throw java.lang.Error when called.
 */
package LorvaVex;

class XFader extends XFaderEvaluator {
    boolean bPitch;
    /**
     * The only public field in the class; the rest are visible only inside LorvaVex.
     */
    public String sWaveName;
    int iSound;
    String s;
    String sXFaderName;

    float m_fSoundMin;
    float m_fSoundMax;
    float m_fVolumeOutside;
    float m_fVolumeInside;
    boolean m_bCameraInside;

    void Reinitialize()
    {
        throw new Error("Unresolved compilation problems: \n\tcCar cannot be resolved\n\tl_vTrans cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tl_vTrans cannot be resolved\n\tcCar cannot be resolved\n");
    }

    void CameraChanged(int iCamera)
    {
        throw new Error("Unresolved compilation problems: \n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n");
    }

    /**
     * Overrides XFaderEvaluator.GetGainValue, so an XFaderHiss at any RPM reaches this method
     * instead of the trapezoid and gets an Error.
     */
    float GetGainValue(float fRPM)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    void Stop()
    {
        throw new Error("Unresolved compilation problems: \n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n");
    }

    void Update(float fRPM, float fVolume)
    {
        throw new Error("Unresolved compilation problems: \n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tGameObject cannot be resolved\n");
    }

    void delete()
    {
        throw new Error("Unresolved compilation problem: \n\tcCar cannot be resolved\n");
    }
}
