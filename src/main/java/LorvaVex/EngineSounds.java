/*
 * Holds the settings and state for a car's engine sounds: engine RPM and load ranges, inside and
 * outside whine rows, turbo and hiss faders, backfire, rumble and turbo pop-off timing with
 * probability tables, gear-shift sounds, and speed-driven environmental effects. The static fields
 * are shared by every instance, and the rest belong to one object. The constructor and every
 * method throw java.lang.Error as soon as they are called. So no instance can be created here, and
 * none of the update methods can run.
 */
package LorvaVex;

import java.util.ArrayList;

/**
 * Fields here are package-private, so any class in LorvaVex can read or write them directly; a
 * rename or type change must be checked across the whole package.
 */
public class EngineSounds {
    /**
     * Static, so these four turbo volumes are one set shared by every EngineSounds instance; with
     * no initializer here, each starts at 0.0f.
     */
    static float _TURBO_OUTSIDE_VOLUME;
    static float _TURBO_HISS_OUTSIDE_VOLUME;
    static float _TURBO_BLOW_OUTSIDE_VOLUME;
    static float _TURBO_BLOW_INSIDE_VOLUME;
    /**
     * Static array of arrays, null until assigned; Java does not force its rows to one length, so
     * a reader must check each row's length before indexing it.
     */
    static float[][] m_aEngineSoundEffectParams;

// Engine Sounds
    float _MAX_ENGINE_RPM;
    String m_sSoundsPath;
    /**
     * Private, unlike every other field, so the package-wide access described above does not
     * apply; only EngineSounds code can change it.
     */
    private int m_LastGear;

    /**
     * Object references start null, so the XFaderRow, turbo and hiss fields hold nothing until
     * something assigns them.
     */
    XFaderRow cRowLoadLo;
    XFaderRow cRowLoadHi;

    XFaderRow cRowWhineLoInside;
    XFaderRow cRowWhineHiInside;
    XFaderRow cRowWhineLoOutside;
    XFaderRow cRowWhineHiOutside;

    XFaderTurbo cTurbo;
    /**
     * An XFaderHiss caps its pitch: with fBaseRPM 2000 and fBaseRPMMax 6000, an RPM of 8000 gives
     * min(8000, 6000) / 2000 = 3.0, the same as 6000, while 4000 gives 2.0; an fBaseRPM of 0
     * yields an infinite or NaN float, not an exception.
     */
    XFaderHiss cHiss;

    float m_fMinEngineSoundRange;
    float m_fMaxEngineSoundRange;

    float m_fMaxRPM;

    /**
     * Raw ArrayList: elements come out as Object and need a cast, so a wrong element type surfaces
     * only as a ClassCastException where it is read, not where it is added.
     */
    ArrayList m_EngineModifiers;
    ArrayList m_WhineModifiers;
    boolean m_bInsideCar;

    float _MIN_FINAL_DRIVE_REV;
    float _MAX_FINAL_DRIVE_REV;
    float _MIN_FINAL_DRIVE_REV_SOUND;
    float _MAX_FINAL_DRIVE_REV_SOUND;
    float m_fLoad;
    float fMaxLoad;

  boolean bTest1;
  boolean bTest2;
  boolean bTest3;

//---- Rumble
    String m_sBackfireRumbleNoFX1;
    String m_sBackfireRumbleNoFX2;
    String m_sBackfireRumbleNoFX3;

    String m_sBackfireRumbleFX1;
    String m_sBackfireRumbleFX2;
    // Turbo backfire
    float m_fTurboBackfireMin;
    float m_fTurboBackfireMax;

    float m_fTurboPopOffMin;
    float m_fTurboPopOffMax;

    float m_fLastBackfireRumbleTime;

    float _RUMBLE_RPM_MIN_THRESHOLD;
    float _RUMBLE_RPM_MAX_THRESHOLD;

    boolean m_bCheckForRumble;

    float m_fLastTurboEngineRPM;
    float m_fLastTurboPopoffTime;
    float[][] m_afBlowProb;
    int m_nDefaultRandomBlow;

    float m_fMinRPMDecSpeed;

    float _POP_RPM_MIN_THRESHOLD;
    float _POP_RPM_MAX_THRESHOLD;

    float m_fLastTurboBackfireTime;

    float m_fLastTurbo;
    float m_fTurboPopOff;
    /**
     * Public, so code outside LorvaVex can call it; it throws java.lang.Error, which is unchecked
     * and escapes a catch of Exception, being caught only by a catch of Error or Throwable.
     */
    public String GetInfo(){
            throw new Error("Unresolved compilation problem: \n");
        }

    float[][] m_afTurboBlowProb;
    int m_nDefaultRandomTurboBlow;

    String m_sGearShiftDown;
    String m_sGearShiftUp;

    float m_fGearShiftMin;
    float m_fGearShiftMax;

    /**
     * Static, like GetSEBand and GetSEGain below, so it needs no instance, which the throwing
     * constructor could not supply; the call still throws Error.
     */
    static float GetSEFreq(int iCamera) {
            throw new Error("Unresolved compilation problem: \n");
        }

    static float GetSEBand(int iCamera) {
            throw new Error("Unresolved compilation problem: \n");
        }

    static float GetSEGain(int iCamera) {
            throw new Error("Unresolved compilation problem: \n");
        }

    String GetSoundsPath() {
            throw new Error("Unresolved compilation problem: \n");
        }
    String[] m_sTurboBackfirePopSound;
    String[] m_asTurboPopOffSound;

    float m_fBackfireMin;
    float m_fBackfireMax;
    float m_fBackfireRumbleGap;
    float m_fLastEngineRPM;

// ------------------  Environmental effects ------------------
    static String[] m_aEnvSounds;
    /**
     * An instance array, unlike the static sound list and the static timing, speed and volume
     * limits that follow; a write to one of those statics changes the value seen by every
     * EngineSounds.
     */
    float[] m_afNextEnvEffect;
    static float _MIN_TIME_BTW_ENV_EFFECT;
    static float _MAX_TIME_BTW_ENV_EFFECT;
    static float _MIN_TIME_STRETCH;
    static float _MAX_TIME_STRETCH;
    static float _MIN_SPEED_TO_ENV_EFFECT;
    static float _MAX_SPEED_TO_ENV_EFFECT;
    static float _SPEED_FOR_VOLUME_ZERO;
    static float _SPEED_FOR_VOLUME_MAX;
    static float _MIN_VOLUME;
    float m_fEnvEffectMin;
    float m_fEnvEffectMax;

    /**
     * Throws java.lang.Error before any field is set, so new EngineSounds() never returns and no
     * caller ever gets an instance.
     */
    public EngineSounds() {
            throw new Error("Unresolved compilation problems: \n\tThe declared package does not match the expected package LorvaVex\n\tControlObject cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tcCar cannot be resolved\n\tControlObject cannot be resolved to a type\n\tcCar cannot be resolved\n\tl_vTrans cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tl_vTrans cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tcCar cannot be resolved\n\tGameObject cannot be resolved\n\tGameObject cannot be resolved\n\tcCar cannot be resolved\n\tControlObject cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tControlObject cannot be resolved to a type\n\tGameObject cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tMotorBase cannot be resolved to a type\n\tm_Car cannot be resolved\n\tParseKeyword cannot be resolved to a type\n\tGameObject cannot be resolved\n\tParseKeyword cannot be resolved to a type\n\tParseKeyword cannot be resolved to a type\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tThe method LogR(String) is undefined for the type EngineSounds\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tModule cannot be resolved\n\tTools cannot be resolved\n\tModule cannot be resolved\n\tModule cannot be resolved\n\tm_Car cannot be resolved\n\tModule cannot be resolved\n\tTools cannot be resolved\n\tModule cannot be resolved\n\tModule cannot be resolved\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tTools cannot be resolved\n\tm_vTemp cannot be resolved\n\t_BACK_LEFT cannot be resolved\n\tTools cannot be resolved\n\tThe method GetAudio3DQuality() is undefined for the type EngineSounds\n\tESound3DQuality cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tThe method PlaySound2DVol(String, float, boolean) is undefined for the type EngineSounds\n\tGameObject cannot be resolved\n\tm_Car cannot be resolved\n\tGameObject cannot be resolved\n\tm_vTemp cannot be resolved\n\tGameObject cannot be resolved\n");
        }

    /**
     * Public, like OnDestroy and Reinitialize, so callable from outside the package; any call
     * throws Error.
     */
    public void OnCreate()
        {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void OnDestroy(){
        throw new Error("Unresolved compilation problem: \n");
    }

    void SetEngineVolume(float fVolume)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * The engine and whine variants below take the same float argument; each throws Error at once,
     * so neither touches any field.
     */
    void ApplyEngineSoundModifiers(float fDisplacement) {
        throw new Error("Unresolved compilation problem: \n\tThe method LogR(String) is undefined for the type EngineSounds\n");
    }

    void ApplyWhineSoundModifiers(float fDisplacement) {
        throw new Error("Unresolved compilation problem: \n\tThe method LogR(String) is undefined for the type EngineSounds\n");
    }

    void ApplyWhineSoundModifiersAI(float fDisplacement) {
        throw new Error("Unresolved compilation problem: \n\tThe method LogR(String) is undefined for the type EngineSounds\n");
    }

    void DetachEngineSounds() {
        throw new Error("Unresolved compilation problem: \n");
    }
    public void Reinitialize() {
        throw new Error("Unresolved compilation problem: \n");
    }
    void CameraChanged(int iCamera)
        {
            throw new Error("Unresolved compilation problem: \n");
        }

    /**
     * Throws Error at once, so none of the per-feature update methods that follow runs through it.
     */
    void Update(float dtime)
    {
        throw new Error("Unresolved compilation problem: \n\tm_Car cannot be resolved\n");
    }

    void UpdateCrossFade()
    {
        throw new Error("Unresolved compilation problems: \n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n");
    }

    void UpdateTurbo(int iGear)
    {
        throw new Error("Unresolved compilation problem: \n");
    }
    /**
     * Returns boolean, as RandomBlowSound does; because each throws, a caller never receives true
     * or false and must deal with the Error instead.
     */
    boolean RandomTurboBlowSound(float fCarHP)
    {
        throw new Error("Unresolved compilation problems: \n\tModule cannot be resolved\n\tTools cannot be resolved\n\tModule cannot be resolved\n\tModule cannot be resolved\n");
    }

    void UpdateGear(int iGear)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    void UpdateRumble()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    void UpdateBackFires(int iGear, float fDeltaTime)
    {
        throw new Error("Unresolved compilation problem: \n\tm_Car cannot be resolved\n");
    }

    boolean RandomBlowSound(float fRandomHP)
    {
        throw new Error("Unresolved compilation problems: \n\tModule cannot be resolved\n\tTools cannot be resolved\n\tModule cannot be resolved\n\tModule cannot be resolved\n");
    }

    void UpdateEnvEffects()
    {
        throw new Error("Unresolved compilation problems: \n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tTools cannot be resolved\n\tm_vTemp cannot be resolved\n\t_BACK_LEFT cannot be resolved\n\tTools cannot be resolved\n\tThe method GetAudio3DQuality() is undefined for the type EngineSounds\n\tESound3DQuality cannot be resolved\n\tm_Car cannot be resolved\n\tm_Car cannot be resolved\n\tThe method PlaySound2DVol(String, float, boolean) is undefined for the type EngineSounds\n\tGameObject cannot be resolved\n\tm_Car cannot be resolved\n\tGameObject cannot be resolved\n\tm_vTemp cannot be resolved\n\tGameObject cannot be resolved\n");
    }
}
