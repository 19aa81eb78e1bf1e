/*
 * Stand-in for the engine's 3-D vector (not java.util.Vector): three floats with the engine's
 * arithmetic. Methods that return a Vector change this vector and return it, so calls chain.
 * GiveTemp hands out a fresh vector (the engine hands out one of a pool of temporaries).
 */
public class Vector
{
	public float fX, fY, fZ;

	public static final Vector Up = new Vector(0, 1, 0);
	public static final Vector Down = new Vector(0, -1, 0);
	public static final Vector Forward = new Vector(0, 0, 1);
	public static final Vector Left = new Vector(1, 0, 0);   // Forward x Left = Up (Being, HumanBeing)
	public static final Vector Right = new Vector(-1, 0, 0);
	public static final Vector Zero = new Vector(0, 0, 0);

	public Vector() {}
	public Vector(float x, float y, float z) { fX = x; fY = y; fZ = z; }
	public Vector(Vector v) { fX = v.fX; fY = v.fY; fZ = v.fZ; }

	public static Vector GiveTemp(float x, float y, float z) { return new Vector(x, y, z); }

	public Vector Set(float x, float y, float z) { fX = x; fY = y; fZ = z; return this; }
	public Vector Set(Vector v) { fX = v.fX; fY = v.fY; fZ = v.fZ; return this; }
	/** Copies v if there is one; tells whether there was. */
	public boolean SetIfNotNull(Vector v) { if (v == null) return false; Set(v); return true; }

	public Vector Add(Vector v) { fX += v.fX; fY += v.fY; fZ += v.fZ; return this; }
	public Vector Sub(Vector v) { fX -= v.fX; fY -= v.fY; fZ -= v.fZ; return this; }
	public Vector Mul(float f) { fX *= f; fY *= f; fZ *= f; return this; }

	// The ...Static forms leave this vector as it is and return the result in a temp vector.
	public Vector AddStatic(Vector v) { return new Vector(this).Add(v); }
	public Vector SubStatic(Vector v) { return new Vector(this).Sub(v); }
	public Vector MulStatic(float f) { return new Vector(this).Mul(f); }
	public Vector CrossStatic(Vector v) { return new Vector(this).Cross(v); }
	public Vector NegateStatic() { return new Vector(this).Negate(); }
	public Vector NormalizeStatic() { return new Vector(this).Normalize(); }

	public float Dot(Vector v) { return fX * v.fX + fY * v.fY + fZ * v.fZ; }

	/** this = this x v */
	public Vector Cross(Vector v)
	{
		return Set(fY * v.fZ - fZ * v.fY, fZ * v.fX - fX * v.fZ, fX * v.fY - fY * v.fX);
	}
	/** this = a x b */
	public Vector CalcCross(Vector a, Vector b)
	{
		return Set(a.fY * b.fZ - a.fZ * b.fY, a.fZ * b.fX - a.fX * b.fZ, a.fX * b.fY - a.fY * b.fX);
	}

	public float Len() { return (float) Math.sqrt(fX * fX + fY * fY + fZ * fZ); }
	public float Len2() { return fX * fX + fY * fY + fZ * fZ; }

	/** Makes the vector one long (a zero vector stays zero); returns this. */
	public Vector Normalize()
	{
		float l = Len();
		if (l > 0) { fX /= l; fY /= l; fZ /= l; }
		return this;
	}

	public float Distance(Vector v)
	{
		float x = fX - v.fX, y = fY - v.fY, z = fZ - v.fZ;
		return (float) Math.sqrt(x * x + y * y + z * z);
	}
	public float Distance2(Vector v)
	{
		float x = fX - v.fX, y = fY - v.fY, z = fZ - v.fZ;
		return x * x + y * y + z * z;
	}

	public boolean IsZero() { return fX == 0 && fY == 0 && fZ == 0; }
	public boolean IsEqual(Vector v) { return v != null && fX == v.fX && fY == v.fY && fZ == v.fZ; }
	public Vector Negate() { fX = -fX; fY = -fY; fZ = -fZ; return this; }
	public Vector Zero() { fX = fY = fZ = 0; return this; }

	@Override
	public String toString() { return "(" + fX + ", " + fY + ", " + fZ + ")"; }
}
