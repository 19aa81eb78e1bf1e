/**
 * A physics actor that, when it dies, spawns a particle effect and plays a 3D sound, and that
 * ignores hits not above its damage threshold. OnCreate loads the emitter and particle definitions
 * from the FX name, Die uses them, and OnDestroy releases both definitions and any live effect.
 * Chunk parsing adds a Destroyable block to the parent grammar, whose DestroyFX, DestroySound and
 * DamageThreshold children set values either on the actor itself or on a chunk info.
 * ApplyChunkInfo then copies the chunk's set values onto the actor.
 */
public class DestroyableASP extends LawmanASP implements ipar_DamageThreshold,
														 IDestroyableInfo
{
	public static String DestroyableASPInfo =
						"f:NO_REPLICATE;"
	;

	String	m_sDestroyFX = "Glass";
	static String m_sDestroyFXInfo =
						"f:EDIT;"
	;

	int m_nFXDestructionFX = 0;
	int m_nFXEmiterDef = 0;
	int m_nFXParticleDef = 0;

	String	m_sDestroySound = "Destroyable_default.wav";
	static String m_sDestroySoundInfo =
						"f:EDIT;" +
						"e:BROWSE_FILE;" +
						"p:sound;"
	;

	/**
	 * The parent's chunk grammar plus the four keywords read by ParseKeyDestroyable;
	 * GetChunkInfoDef returns it.
	 */
	static final String ms_sDestroyChunkInfoParseDef =
						ActorSinglePhysics.ms_sChunkInfoParseDef +
						new String(
						"!Destroyable() \r\n" +
						"!DestroyFX(s) \r\n" +
						"!DestroySound(s) \r\n" +
						"!DamageThreshold(f) \r\n"
						);

	DestroyableASP()
	{
	}

	public void OnCreate()
	{
		super.OnCreate();
		InitFXDefs();
	}

	public void OnDestroy()
	{
		DeleteFXes();
		DeleteFXDefs();

		super.OnDestroy();
	}

	public void Die()
	{
		// A second Die call returns here, so it spawns no second effect or sound.
		if (bDead)
			return;

		super.Die();

		ExecuteFXes();

		if (m_sDestroySound	!= null)
			PlaySound3D(m_sDestroySound);

		// Without chunks, the actor turns off its own physics and rendering and wakes nearby
		// bodies so they react to its removal.
		if (m_vChunks == null ||
			m_vChunks.size() == 0)
		{
			SetPhysicsType(0);
			EnableRendering(false);
			ODE_WakeupNeighbours();
			DeactivateOnModuleAlways();
		}
	}

	String GetChunkInfoDef()
	{
		return ms_sDestroyChunkInfoParseDef;
	}

	public void SetDestroyFX(String s)
	{
		m_sDestroyFX = s;
	}

	public void SetDestroySound(String s)
	{
		m_sDestroySound = s;
	}

	public void SetDamageThreshold(float f)
	{
		fDamageThreshold = f;
	}

	///////////////////////////////////////////
	// Effects
	//

	void InitFXDefs()
	{
		// InitFXDefs is called only from OnCreate, so an FX name set after that does not change
		// the loaded definitions.
		if (m_sDestroyFX	!= null)
		{
			m_nFXEmiterDef = FXLoadEmiterDef(m_sDestroyFX + "_emiter.fx");
			m_nFXParticleDef = FXLoadParticleDef(m_sDestroyFX + "_particle.fx");
		}
	}

	void DeleteFXDefs()
	{
		// Handles are zeroed after release, so calling this again releases nothing twice.
		if (m_nFXEmiterDef != 0)
		{
			FXReleaseEmiterDef(m_nFXEmiterDef);
			m_nFXEmiterDef = 0;
		}

		if (m_nFXParticleDef != 0)
		{
			FXReleaseParticleDef(m_nFXParticleDef);
			m_nFXParticleDef = 0;
		}
	}

	void DeleteFXes()
	{
		if (m_nFXDestructionFX != 0)
		{
			FXDelete(m_nFXDestructionFX);
			m_nFXDestructionFX = 0;
		}
	}

	void ExecuteFXes()
		{
		// The effect is created only if both definitions loaded, and its handle is kept so
		// DeleteFXes can remove it on destroy.
		if (m_nFXEmiterDef != 0 && m_nFXParticleDef != 0)
		{
			m_nFXDestructionFX = FXCreateParticleEmiter(m_nFXEmiterDef, m_nFXParticleDef, null, GetForwardVectorVolatile(), this, -1);
		}
	}

	public void OnTakeDamage(float damage,
							 float fPhysicsEffectRatio,
							 GameObject assassin,
							 Vector vGlobalHitLocation,
							 Vector vGlobalHitDirection,
							 int iMeshElement,
							 int damageType)
	{
		// Only the amount and type are used; the hit location, direction, attacker and physics
		// ratio are ignored.
		Damage(damage, damageType);
	}

	public void Damage(float f_Amount, int iDmgType)
	{
		// The comparison is strict: with a threshold of 10, a hit of 10 is ignored and a hit of
		// 10.5 applies. The damage type is not passed on.
		if (f_Amount > fDamageThreshold)
			super.Damage(f_Amount);
	}

	ASPChunkInfo CreateChunkInfo()
	{
		return new DestroyableASPChunkInfo();
	}

	void ParseKey(ParseKeyword key, java.util.Vector vChunks)
	{
		super.ParseKey(key, vChunks);

		if (key.Equals("Destroyable"))
			ParseKeyDestroyable(key, this);
	}

	void ParseKey(ParseKeyword key, ASPChunkInfo cChunkInfo)
	{
		super.ParseKey(key, cChunkInfo);

		// A chunk-level Destroyable block is applied only when the chunk info implements
		// IDestroyableInfo; otherwise it is ignored.
		if (key.Equals("Destroyable") && cChunkInfo instanceof	IDestroyableInfo)
			ParseKeyDestroyable(key, (IDestroyableInfo)cChunkInfo);
	}

	void ParseKeyDestroyable(ParseKeyword key, IDestroyableInfo cObj)
	{
		ParseKeyword keyPar = key.GetChild();
		// Unknown children are skipped, and a repeated keyword overrides the earlier one.
		while(keyPar != null)
		{
			if (keyPar.Equals("DestroyFX"))
				cObj.SetDestroyFX(keyPar.GetSParam(0));
			else
			if (keyPar.Equals("DestroySound"))
				cObj.SetDestroySound(keyPar.GetSParam(0));
			else
			if (keyPar.Equals("DamageThreshold"))
				cObj.SetDamageThreshold(keyPar.GetFParam(0));

			keyPar = keyPar.GetNext();
		}
	}

	void ApplyChunkInfo(ASPChunkInfo cPCI, ActorSinglePhysics cParent)
	{
		super.ApplyChunkInfo(cPCI, cParent);

		if (cPCI instanceof DestroyableASPChunkInfo)
		{
			DestroyableASPChunkInfo cChunkInfo = (DestroyableASPChunkInfo)cPCI;
			// A null string or a threshold of -1 or below marks a chunk value as unset, so the
			// actor keeps its own value.
			if (cChunkInfo.m_sDestroyFX != null)
				m_sDestroyFX = cChunkInfo.m_sDestroyFX;

			if (cChunkInfo.m_sDestroySound != null)
				m_sDestroySound = cChunkInfo.m_sDestroySound;

			if (cChunkInfo.m_fDamageThreshold > -1.0f)
				fDamageThreshold = cChunkInfo.m_fDamageThreshold;
		}
	}
}
