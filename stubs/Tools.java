/*
 * Stand-in for the engine's script tool functions (static): interpolation, geometry on lines and
 * sections, file existence, placeholder strings, log warnings.
 */
public class Tools
{
	/** the placeholder MixString fills, in texts such as "Servers: %s of %s" */
	public static final String sm_sNameSubstring = "%s";

	/** Where x lies between a and b, as 0..1 (clamped). */
	public static float InterpLinear(float a, float b, float x)
	{
		if (b == a) return x >= b ? 1 : 0;
		float t = (x - a) / (b - a);
		return t < 0 ? 0 : (t > 1 ? 1 : t);
	}

	/** acos with the argument clamped to [-1, 1] (rounding may push a dot product past it). */
	public static float acos(float f)
	{
		return (float) Math.acos(f < -1 ? -1 : (f > 1 ? 1 : f));
	}

	/** vResult = the point of the section vStart-vEnd nearest to vPoint. */
	public static void findNearestPointOnSection(Vector vStart, Vector vEnd, Vector vPoint, Vector vResult)
	{
		Vector d = new Vector(vEnd).Sub(vStart);
		float l2 = d.Len2();
		float t = l2 == 0 ? 0 : new Vector(vPoint).Sub(vStart).Dot(d) / l2;
		t = t < 0 ? 0 : (t > 1 ? 1 : t);
		vResult.Set(new Vector(vStart).Add(d.Mul(t)));
	}

	/** Whether vPos lies left of the line vStart -> vEnd, seen from above (Up x dir is left). */
	public static boolean OnLeftOf(Vector vPos, Vector vStart, Vector vEnd)
	{
		float dx = vEnd.fX - vStart.fX, dz = vEnd.fZ - vStart.fZ;
		return (vPos.fX - vStart.fX) * dz - (vPos.fZ - vStart.fZ) * dx > 0;
	}

	public static boolean FileExists(String sPath)
	{
		return sPath != null && EngineFiles.Exists(sPath);
	}

	/** Fills the placeholders (%s, %d) of sText with the values in order; extra values go at the end. */
	public static String MixString(String sText, Object... aValues)
	{
		StringBuilder s = new StringBuilder(sText == null ? "" : sText);
		for (Object v : aValues)
		{
			int n = s.indexOf("%s");
			int m = s.indexOf("%d");
			if (n < 0 || (m >= 0 && m < n)) n = m;
			if (n >= 0) s.replace(n, n + 2, String.valueOf(v));
			else s.append(s.length() > 0 ? " " : "").append(v);
		}
		return s.toString();
	}

	public static void CrashLogWarning(String s) { GameObject.CrashLogInfo("WARNING: " + s + "\n"); }

	static final int XX_VARIANTS = 3;
	/** "name_XX.wav" with XX a random variant number 01..03 (the sound sets are numbered so). */
	public static String GetRandomFileName_XXFormat(StringBuffer sName)
	{
		String s = sName.toString();
		int i = s.lastIndexOf("XX");
		if (i < 0) return s;
		int n = 1 + GameObject.RandomInt(XX_VARIANTS);
		return s.substring(0, i) + (n < 10 ? "0" : "") + n + s.substring(i + 2);
	}

	/** debug text at the bottom of the screen: logged */
	public static void ShowInfoBottom(String s, Module cModule) { if (s != null && s.length() > 0) GameObject.LogR(s + "\n"); }

	/** a helper mesh shown at an object (debug): a plain mesh attached to it */
	public static MeshObject AddHelperMesh(ControlObject cObject, String sMesh)
	{
		MeshObject m = (MeshObject) GameObject.CreateObjectNoInit("MeshObject");
		m.LoadMesh(sMesh);
		m.InitObject();
		if (cObject != null) cObject.AttachChild(m);
		return m;
	}
}
