/**
 * Creates stadium particle emitters after creation, chosen by m_sFXType. "Flare" gives two
 * emitters, smoke and flare, in a random colour; "Flash" gives one; "FlareBig" gives two fixed
 * ones. Any other value logs an error and leaves m_iFXIDs null. The emitters are created enabled
 * and then switched off at once through SetEmittersNow(false). From then on, SetEmittersNow
 * toggles them on and off and records m_bEnabled, SetEmitters changes only their particle rate,
 * and OnDestroy deletes them. Every method that touches the IDs returns early or skips when
 * m_iFXIDs is null.
 */
public class AudienceFX extends MeshObject
{
    // <<< ATTRIBUTES >>>
    public boolean m_bEnabled = true;

    public int m_iPriority = 0;
    static String m_iPriorityInfo = "f:EDIT;c:AUDIENCEFX;d:How early should I appear?;";

    public String m_sFXType = "Flash";
    static String m_sFXTypeInfo = "f:EDIT;c:AUDIENCEFX;d:Flash, Flare, FlareBig;";

    /**
     * Emitter handles from FXCreateParticleEmiter, one per created effect; the array length is the
     * number of emitters.
     */
    public int[]  m_iFXIDs;

    // <<< PUBLIC METHODS >>>

    void OnPostCreate()
    {
        super.OnPostCreate();
        // The mesh itself is never drawn; only the particle effects are visible.
        EnableRendering(false);

        if (m_sFXType.equals("Flare"))
        {
            m_iFXIDs = new int[2];

            String fxSmokeName = "StadiumSmoke";
            String fxFlareName = "StadiumSmokeFlare";
            // 0 picks yellow, 1 picks red, and any other result falls through to purple.
            int iColor = RandomInt(3);
            if (iColor == 0)
            {
                // For yellow, the names become StadiumSmokeYellow_emiter.fx,
                // StadiumSmokeYellow_particle.fx, StadiumSmokeFlareYellow_emiter.fx and
                // StadiumSmokeFlareYellow_particle.fx.
                fxSmokeName += "Yellow";
                fxFlareName += "Yellow";
            } else if (iColor == 1)
            {
                fxSmokeName += "Red";
                fxFlareName += "Red";
            } else
            {
                fxSmokeName += "Purple";
                fxFlareName += "Purple";
            }

            m_iFXIDs[0] = FXCreateParticleEmiter(
                                   FXLoadEmiterDef  (fxSmokeName + "_emiter.fx"),
                                   FXLoadParticleDef(fxSmokeName + "_particle.fx"),
                                   null,Vector.Up,this,-1);
            // Enabled and generating immediately; the SetEmittersNow(false) call at the end
            // disables it again.
            FXEnable(m_iFXIDs[0],true);
            FXEnableGeneration(m_iFXIDs[0],true);

            m_iFXIDs[1] = FXCreateParticleEmiter(
                                   FXLoadEmiterDef  (fxFlareName + "_emiter.fx"),
                                   FXLoadParticleDef(fxFlareName + "_particle.fx"),
                                   null,Vector.Up,this,-1);
            FXEnable(m_iFXIDs[1],true);
            FXEnableGeneration(m_iFXIDs[1],true);

        } else if (m_sFXType.equals("Flash"))
        {
            m_iFXIDs = new int[1];
            m_iFXIDs[0] = FXCreateParticleEmiter(
                                   FXLoadEmiterDef  ("flash_emiter.fx"),
                                   FXLoadParticleDef("flash_particle.fx"),
                                   null,Vector.Up,this,-1);
            FXEnable(m_iFXIDs[0],true);
            FXEnableGeneration(m_iFXIDs[0],true);
        } else if (m_sFXType.equals("FlareBig"))
        {
                m_iFXIDs = new int[2];
                m_iFXIDs[0] = FXCreateParticleEmiter(
                                       FXLoadEmiterDef  ("StadiumSmoke02_emiter.fx"),
                                       FXLoadParticleDef("StadiumSmoke02_particle.fx"),
                                       null,Vector.Up,this,-1);
                FXEnable(m_iFXIDs[0],true);
                FXEnableGeneration(m_iFXIDs[0],true);

                m_iFXIDs[1] = FXCreateParticleEmiter(
                                       FXLoadEmiterDef  ("StadiumSmokeFlarePurple_emiter.fx"),
                                       FXLoadParticleDef("StadiumSmokeFlarePurple_particle.fx"),
                                       null,Vector.Up,this,-1);
                FXEnable(m_iFXIDs[1],true);
                FXEnableGeneration(m_iFXIDs[1],true);

        } else
        {
            // No emitters are created, so m_iFXIDs stays null and every later emitter call becomes
            // a no-op.
            CrashLogError("Unknown AudienceFX type: " + m_sFXType);
        }

        // Starts hidden; m_bEnabled becomes false only if an emitter array was created.
        SetEmittersNow(false);
    }

    void OnDestroy()
    {
        if (m_iFXIDs!=null)
        {
            for (int i=0; i<m_iFXIDs.length; i++)
            {
                FXDelete(m_iFXIDs[i]);
            }
        }

        super.OnDestroy();
    }

    void SetEmittersNow(boolean set)
    {
        if (m_iFXIDs==null) return;

        // m_bEnabled is set only here; SetEmitters does not update it.
        m_bEnabled = set;

        for (int i=0; i<m_iFXIDs.length; i++)
        {
            FXEnable(m_iFXIDs[i],set);
        }
    }

    void SetEmitters(boolean set)
    {
        if (m_iFXIDs==null) return;

        for (int i=0; i<m_iFXIDs.length; i++)
        {
            if (set)
            {
                // Switching on re-enables an emitter only if it was disabled and restores the full
                // rate; switching off sets the rate to 0 but leaves the emitter enabled.
                if (!FXIsEnabled(m_iFXIDs[i])) FXEnable(m_iFXIDs[i],true);
                FXSetParticleRateMul(m_iFXIDs[i],1.0f);
            } else
            {
                FXSetParticleRateMul(m_iFXIDs[i],0.0f);
            }
        }
    }
}
