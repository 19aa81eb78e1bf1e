package LorvaVex;

/**
 * Root of the fader hierarchy: XFader, XFaderAdvancedPitch and XFaderHiss all carry these fields.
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
        throw new Error("Unresolved compilation problems: \n\tThe declared package does not match the expected package LorvaVex\n\tControlObject cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tcCar cannot be resolved\n\tControlObject cannot be resolved to a type\n\tcCar cannot be resolved\n\tl_vTrans cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tl_vTrans cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tControlObject cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tGameObject cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tm_Car cannot be resolved\n\tParseKeyword cannot be resolved to a type\n\tGameObject cannot be resolved\n\tParseKeyword cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tModule cannot be resolved\n\tTools cannot be resolved\n\tModule cannot be resolved\n\tModule cannot be resolved\n\tm_Car cannot be resolved\n\tModule cannot be resolved\n\tTools cannot be resolved\n\tModule cannot be resolved\n\tModule cannot be resolved\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tTools cannot be resolved\n\tm_vTemp cannot be resolved\n\t_BACK_LEFT cannot be resolved\n\tTools cannot be resolved\n\tThe method GetAudio3DQuality() is undefined for the type EngineSounds\n\tESound3DQuality cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tThe method PlaySound2DVol(String, float, boolean) is undefined for the type EngineSounds\n\tGameObject cannot be resolved\n\tm_Car cannot be resolved\n\tGameObject cannot be resolved\n\tm_vTemp cannot be resolved\n\tGameObject cannot be resolved\n");
    }
    /**
     * The fields are package-private, so code in LorvaVex can also set them directly without going
     * through these setters.
     */
    void SetGain(float fGainP)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    float GetGain()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    float GetMax()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    void SetMax(float fMaxP)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    float GetFadeMax()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    void SetFadeMax(float fXFadeMaxP)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    float GetMin()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    void SetMin(float fMinP)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    float GetFadeMin()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    void SetFadeMin(float fXFadeMinP)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * The parameters follow the field declaration order. Six of them are floats, so passing two in
     * the wrong order still compiles.
     */
    XFaderEvaluator(boolean bMinP, float fMinP, float fXFadeMinP, boolean bMaxP, float fXFadeMaxP, float fMaxP, float fGainP, float fBaseRPMP)
    {
        throw new Error("Unresolved compilation problems: \n\tThe declared package does not match the expected package LorvaVex\n\tControlObject cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tcCar cannot be resolved\n\tControlObject cannot be resolved to a type\n\tcCar cannot be resolved\n\tl_vTrans cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tl_vTrans cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tControlObject cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tGameObject cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tm_Car cannot be resolved\n\tParseKeyword cannot be resolved to a type\n\tGameObject cannot be resolved\n\tParseKeyword cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tModule cannot be resolved\n\tTools cannot be resolved\n\tModule cannot be resolved\n\tModule cannot be resolved\n\tm_Car cannot be resolved\n\tModule cannot be resolved\n\tTools cannot be resolved\n\tModule cannot be resolved\n\tModule cannot be resolved\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tTools cannot be resolved\n\tm_vTemp cannot be resolved\n\t_BACK_LEFT cannot be resolved\n\tTools cannot be resolved\n\tThe method GetAudio3DQuality() is undefined for the type EngineSounds\n\tESound3DQuality cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tThe method PlaySound2DVol(String, float, boolean) is undefined for the type EngineSounds\n\tGameObject cannot be resolved\n\tm_Car cannot be resolved\n\tGameObject cannot be resolved\n\tm_vTemp cannot be resolved\n\tGameObject cannot be resolved\n");
    }

    /**
     * Subclasses override this, so which version runs depends on the object's runtime class and
     * not on the declared type.
     */
    float GetGainValue(float fValue)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * Overridden in XFaderAdvancedPitch; plain XFader objects use this version.
     */
    float GetPitchValue(float fRPM)
    {
        throw new Error("Unresolved compilation problem: \n");
    }
}
