/*
 * Stand-in for the engine's vector tools for beings (static). Angles are in degrees; "2D" means
 * the horizontal X-Z plane; a frame is (left, up, forward) with Up x Forward = Left.
 */
public class BeingTools
{
	/** value at x on the line through (x0, a) and (x1, b) */
	public static float GetProportional(float a, float b, float x, float x0, float x1)
	{
		if (x1 == x0) return a;
		return a + (b - a) * (x - x0) / (x1 - x0);
	}
	/** as GetProportional, x kept between x0 and x1 */
	public static float GetProportionalClamp(float a, float b, float x, float x0, float x1)
	{
		if (x1 == x0) return a;
		float t = (x - x0) / (x1 - x0);
		t = t < 0 ? 0 : (t > 1 ? 1 : t);
		return a + (b - a) * t;
	}
	public static float ClampValue(float f, float fMin, float fMax) { return f < fMin ? fMin : (f > fMax ? fMax : f); }
	/** angle brought into (-180, 180] */
	public static float ClampAngle(float f)
	{
		f = f % 360;
		if (f > 180) f -= 360;
		if (f <= -180) f += 360;
		return f;
	}
	public static float Cos(float fDeg) { return (float) Math.cos(Math.toRadians(fDeg)); }

	/** cur moved toward dest by at most fVel * dt */
	public static float ComputeValue(float cur, float dest, float fVel, float dt)
	{
		float step = fVel * dt;
		if (Math.abs(dest - cur) <= step) return dest;
		return cur + (dest > cur ? step : -step);
	}
	/** as above; fAccel while moving away from 0, fDecel while moving toward it */
	public static float ComputeValue(float cur, float dest, float fAccel, float fDecel, float dt)
	{
		return ComputeValue(cur, dest, Math.abs(dest) > Math.abs(cur) ? fAccel : fDecel, dt);
	}
	/** out = vel + g dt */
	public static void ComputeVelocity(Vector vVel, Vector vGravity, float dt, Vector vOut)
	{
		vOut.Set(vVel.fX + vGravity.fX * dt, vVel.fY + vGravity.fY * dt, vVel.fZ + vGravity.fZ * dt);
	}
	/** out = pos + vel dt + g dt^2 / 2 */
	public static void ComputePosition(Vector vPos, Vector vVel, Vector vGravity, float dt, Vector vOut)
	{
		float h = 0.5f * dt * dt;
		vOut.Set(vPos.fX + vVel.fX * dt + vGravity.fX * h, vPos.fY + vVel.fY * dt + vGravity.fY * h, vPos.fZ + vVel.fZ * dt + vGravity.fZ * h);
	}
	/** out = the direction cur turned toward target, keeping the share fTorpor of cur */
	public static void ComputeDirTorpor(Vector vOut, Vector vCur, Vector vTarget, float fTorpor)
	{
		vOut.Set(vCur.fX * fTorpor + vTarget.fX * (1 - fTorpor), vCur.fY * fTorpor + vTarget.fY * (1 - fTorpor), vCur.fZ * fTorpor + vTarget.fZ * (1 - fTorpor));
		vOut.Normalize();
	}

	public static float GetVectorDistance(Vector a, Vector b) { return a.Distance(b); }
	public static float GetVectorDistance2DSquere(Vector a, Vector b)
	{
		float x = a.fX - b.fX, z = a.fZ - b.fZ;
		return x * x + z * z;
	}
	public static float GetVectorLength2DSquare(Vector v) { return v.fX * v.fX + v.fZ * v.fZ; }
	public static float GetVectorLength2D(Vector v) { return (float) Math.sqrt(GetVectorLength2DSquare(v)); }
	/** scales x and z so that the horizontal length is fLen (y unchanged) */
	public static void SetVectorLength2D(Vector v, float fLen)
	{
		float l = GetVectorLength2D(v);
		if (l == 0) return;
		v.fX *= fLen / l; v.fZ *= fLen / l;
	}
	/** heading of v in degrees: 0 along Forward (+Z), 90 along Left (+X) */
	public static float GetVectorHorzAngle(Vector v) { return (float) Math.toDegrees(Math.atan2(v.fX, v.fZ)); }
	/** pitch of v in degrees, up positive */
	public static float GetVectorVertAngle(Vector v) { return (float) Math.toDegrees(Math.atan2(v.fY, GetVectorLength2D(v))); }
	/** vLeft = the horizontal left of vForward, one long */
	public static void GetLeftVector2D(Vector vLeft, Vector vForward)
	{
		vLeft.Set(vForward.fZ, 0, -vForward.fX);
		vLeft.Normalize();
	}

	/** out = v turned about Up by fDeg */
	public static void RotateHorizontally(Vector v, float fDeg, Vector vOut)
	{
		double a = Math.toRadians(fDeg);
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		vOut.Set(v.fX * c + v.fZ * s, v.fY, -v.fX * s + v.fZ * c);
	}
	/** out = v pitched up by fDeg, its y kept within [fMinY, fMaxY] (v one long) */
	public static void RotateVertically(Vector v, float fDeg, float fMinY, float fMaxY, Vector vOut)
	{
		float h = GetVectorLength2D(v);
		double a = Math.atan2(v.fY, h) + Math.toRadians(fDeg);
		float y = ClampValue((float) Math.sin(a), fMinY, fMaxY);
		float hn = (float) Math.sqrt(Math.max(0, 1 - y * y));
		float x = h == 0 ? 0 : v.fX / h * hn, z = h == 0 ? hn : v.fZ / h * hn;
		vOut.Set(x, y, z);
	}

	/** out = local direction v expressed in the world by the frame (left, up, forward) */
	public static void InvTransformNormal(Vector vOut, Vector v, Vector vLeft, Vector vUp, Vector vForward)
	{
		float x = v.fX, y = v.fY, z = v.fZ;
		vOut.Set(vLeft.fX * x + vUp.fX * y + vForward.fX * z, vLeft.fY * x + vUp.fY * y + vForward.fY * z, vLeft.fZ * x + vUp.fZ * y + vForward.fZ * z);
	}
	/** out = local point v expressed in the world by the frame (left, up, forward) at vPos */
	public static void InvTransformCoord(Vector vOut, Vector v, Vector vLeft, Vector vUp, Vector vForward, Vector vPos)
	{
		InvTransformNormal(vOut, v, vLeft, vUp, vForward);
		vOut.Add(vPos);
	}
}
