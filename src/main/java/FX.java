/**
 * Declares a large set of final native methods, which can be called from this package and from
 * subclasses but cannot be overridden, plus shared int and vector constants. Most methods take no
 * argument or a single number, string or Vector, and many value setters have a Dyn twin. The class
 * holds no fields of its own beyond the constants, so each call's effect lies entirely in the
 * native implementation.
 */
public class FX extends GameObject
{
	final native void Sequence(String sSequenceName);
	final native void Texture(String sTextureName);
	final native void Expl();
	final native void Trace(String sTraceName);
	final native void TraceClipped(String sTraceName);
	final native void TraceProjected(String sTraceName);
	final native void Blind(String sBlindName);
	final native void Light();
	final native void SymCoords(int iSymCoords);
	final native void SymCoordsDyn(String sSymCoordsVar);
	final native void TowardsToCamera(int iTowardsToCamera);
	final native void TowardsToCameraDyn(String sTowardsToCameraVar);
	final native void Position();
	final native void Offset();
	final native void RandomPosition();
	final native void RandomAnimPosition();
	final native void Rotation();
	final native void RandomRotation();
	final native void RandomAnimRotation();
	final native void RandomRotationFactor(double fMin, double fMax);
	final native void Size();
	final native void RandomSize();
	final native void RandomAnimSize();
	final native void Alpha();
	final native void RandomAlpha();
	final native void RandomAnimAlpha();
	/**
	 * The v overloads take one to four doubles, and each vDyn takes one String per component in
	 * the same order.
	 */
	final native void v(double fX);
	/**
	 * Each Dyn method takes String arguments, one for each value its plain twin takes, with a
	 * Vector parameter split into three strings for x, y and z, as in DirectionDyn.
	 */
	final native void vDyn(String sX);
	final native void v(double fX, double fY);
	final native void vDyn(String sX, String sY);
	final native void v(double fX, double fY, double fZ);
	final native void vDyn(String sX, String sY, String sZ);
	final native void v(double fX, double fY, double fZ, double fW);
	final native void vDyn(String sX, String sY, String sZ, String sW);
	final native void Delay(double fDelay);
	final native void Duration(double fDuration);
	final native void DurationDyn(String sDurationVar);
	final native void SeqDuration(double fSeqDuration);
	final native void SeqDurationDyn(String sSeqDurationVar);
	final native void Repeat(double fRepeat);
	final native void RepeatDyn(String sRepeatVar);
	final native void TextureRepeat(double fTextureRepeat);
	final native void LightRange(double fLightRange);
	final native void LightRangeDyn(String sLightRangeVar);
	final native void LightColor();
	final native void BlindColor();
	final native void BlindRenderLast(int iBlindRenderLast);
	final native void BlindBlendType(int iBlindBlendType);
	final native void NoFog();
	final native void BlendMode(int iBlendMode);
	final native void BlendModeDyn(String sBlendModeVar);
	final native void ExecuteFXTrace(String sFXName);
	final native void ExecuteFXTraceDyn(String sFXNameVar);
	final native void ExecuteFX(String sFXName);
	final native void ExecuteFXDyn(String sFXNameVar);
	final native void Rain(String sRainName);
	final native void Density(double fDensity);
	final native void DensityDyn(String sDensityVar);
	final native void Direction(Vector vDirection);
	final native void DirectionDyn(String sX, String sY, String sZ);
	final native void Speed(double fSpeed);
	final native void SpeedDyn(String sSpeedVar);
	final native void DirVariation(Vector vDirVariation);
	final native void DirVariationDyn(String sX, String sY, String sZ);
	final native void BoxScaleFactor(Vector vBoxScaleFactor);
	final native void BoxScaleFactorDyn(String sX, String sY, String sZ);
	final native void ParticleSystem(String sParticleSystemName);
	final native void EmiterSize(double fWidth, double fHeight);
	final native void EmiterSizeDyn(String sWidth, String sHeight);
	final native void EmiterLifeTime(double fLifeTime);
	final native void EmiterLifeTimeDyn(String sLifeTimeVar);
	final native void EmiterParticleCount(int iParticleCount);
	final native void EmiterParticleCountDyn(String sParticleCountVar);
	final native void EmiterContinuous(int iContinuous);
	final native void EmiterContinuousDyn(String sContinuousVar);
	final native void ParticleLifeTime(double fLifeTime);
	final native void ParticleLifeTimeDyn(String sLifeTimeVar);
	final native void ParticleDirVariation(double fMin, double fMax);
	final native void ParticleDirVariationDyn(String sMin, String sMax);
	final native void ParticleMass(double fMass);
	final native void ParticleMassDyn(String sMassVar);
	final native void ParticleVelocity(double fVelocity);
	final native void ParticleVelocityDyn(String sVelocityVar);
	final native void ParticleRandomVelocity(double fMin, double fMax);
	final native void ParticleForce(Vector vForce);
	final native void ParticleForceDyn(String sX, String sY, String sZ);
	final native void Particle(int iParticleType);
	final native void ParticleTrace(String sTraceName);
	final native void ParticleTraceDyn(String sTraceNameVar);
	final native void ParticleTraceLinkToObject(int iLinkToObject);
	final native void ParticleTail();
	final native void TailRepeat(double fTailRepeat);
	final native void TailRepeatDyn(String sTailRepeatVar);
	final native void ParticleTrailLength(int iTrailLength);
	/**
	 * This, ParticleTrailLengthtenSpeed and ParticleReflectionSpeedAttenuation take float, so a
	 * double argument needs an explicit cast. Elsewhere, int and float arguments widen to the
	 * double parameters on their own.
	 */
	final native void ParticleTrailWidth(float fTrailWidth);
	final native void ParticleTrailTexture(String sTrailTexture);
	final native void ParticleTrailBlendMode(int iTrailBlendMode);
	final native void ParticleTrailLengthtenSpeed(float fLengthtenSpeed);
	final native void ParticleTraceTraceEvery(int iTraceEvery);
	final native void ParticleReflectionTraceEvery(int iReflectionTraceEvery);
	final native void ParticleReflectionSpeedAttenuation(float fSpeedAttenuation);
	final native void Mesh();
	final native void MeshFile(String sMeshFileName);
	final native void MeshFileDyn(String sMeshFileNameVar);
	final native void MeshPieces(Vector vMeshPieces);
	final native void Scale();
	final native void MeshPart(String sMeshPartName);
	final native void DepthTestDisable();
	final native void LensFlare(String sLensFlareName);
	final native void FlareNoRaytrace();
	final native void FlareLensCount(int iLensCount);
	final native void FlareFade(double fFadeIn, double fFadeOut);
	final native void FlareRange(double fMin, double fMax);
	final native void FlareLensSize(double fMin, double fMax);
	final native void Glass(String sGlassName);
	final native void GlassParticleMass(double fMass);
	final native void GlassParticleMassDeviation(double fDeviation);
	final native void GlassFallDelay(double fFallDelay);
	final native void GlassRotationDelay(double fRotationDelay);
	final native void GlassRotation(Vector vMin, Vector vMax);
	final native void GlassUnfreezeSpeed(double fUnfreezeSpeed);
	final native void GlassGridSize(int iGridWidth, int iGridHeight);
	final native void GlassGridVertexDeviation(double fDeviationX, double fDeviationY);

	/**
	 * Int codes 0 to 2, each distinct within this group.
	 */
	public final static int _BLEND_MIX = 0;
	public final static int _BLEND_ADD = 1;
	public final static int _BLEND_MUL = 2;

	/**
	 * This group starts at 1, so 0 is not one of its codes.
	 */
	public final static int _PARTICLE_QUAD		    = 1;
	public final static int _PARTICLE_MESH        = 2;
	public final static int _PARTICLE_PIECE_MESH  = 3;

	/**
	 * final fixes only the reference: this single Vector (0, -9.8, 0) is shared by every user of
	 * the field, and changing its components would change it for all of them.
	 */
	public final static Vector _GRAVITY = new Vector(0.0f, -9.8f, 0.0f);

};
