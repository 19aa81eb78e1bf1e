/*
 * Stand-in for the engine's root object (the engine itself is not available). It keeps the list
 * of live objects and their names, makes any class by name (the object factory), and runs the
 * methods named in CallMethodIn / CallMethodEvery / CallOnFrameEnd, by reflection, from the
 * host's frame loop (EngineHost). The log calls print to standard output.
 */
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GameObject
{
	// members added for their callers:
	/** Reads a plain .scr script (see ParseKeyword); null for a missing file. */
	public static ParseKeyword ParseFile(String sPath) { return ParseKeyword.ReadFile(sPath); }

	static final List<GameObject> sm_aObjects = new ArrayList<>();
	static final List<String> sm_aMethodIds = new ArrayList<>();

	/** A method call waiting for its time. fPeriod > 0 repeats it. */
	static class Call
	{
		GameObject cObj; String sMethod; float fAt; float fPeriod;
		Call(GameObject o, String s, float at, float period) { cObj = o; sMethod = s; fAt = at; fPeriod = period; }
	}
	static final List<Call> sm_aCalls = new ArrayList<>();
	static final List<Call> sm_aFrameEnd = new ArrayList<>();

	static float sm_fTime = 0;
	static float sm_fTimeDelta = 1.0f / 30;

	String m_sObjName = "";
	boolean m_bDeleted = false;

	public GameObject()
	{
		sm_aObjects.add(this);
	}

	//------------------------------------------------------------ factory
	public static GameObject CreateObject(String sClass)
	{
		try {
			GameObject o = (GameObject) Class.forName(sClass).getDeclaredConstructor().newInstance();
			o.OnCreate();
			o.OnPostCreate();
			return o;
		} catch (ReflectiveOperationException e) {
			CrashLogError("[Engine] CreateObject(" + sClass + ") failed: " + e + "\n");
			if (e.getCause() != null) e.getCause().printStackTrace(System.out);
			return null;
		}
	}

	void OnCreate() {}
	void OnPostCreate() {}
	void OnDestroy() {}

	public void delete()
	{
		if (m_bDeleted) return;
		m_bDeleted = true;
		OnDestroy();
		DisableCallMethods();
		sm_aObjects.remove(this);
	}

	public boolean IsDeleted() { return m_bDeleted; }

	public void SetName(String sName) { m_sObjName = sName == null ? "" : sName; }
	public String GetName() { return m_sObjName; }

	public static GameObject GetObjectByName(String sName)
	{
		for (GameObject o : sm_aObjects) if (o.m_sObjName.equals(sName)) return o;
		return null;
	}

	public static GameObject[] GetObjectsFromClass(String sClass)
	{
		List<GameObject> l = new ArrayList<>();
		try {
			Class<?> c = Class.forName(sClass);
			for (GameObject o : sm_aObjects) if (c.isInstance(o)) l.add(o);
		} catch (ClassNotFoundException e) { }
		return l.toArray(new GameObject[0]);
	}

	public static GameObject[] GetObjectsOfClass(String sClass) { return GetObjectsFromClass(sClass); }

	//------------------------------------------------------------ time
	public static float GetTime() { return sm_fTime; }
	public static float GetTimeDelta() { return sm_fTimeDelta; }

	//------------------------------------------------------------ methods called by name
	public static int RegisterCallMethod(String sMethod)
	{
		int i = sm_aMethodIds.indexOf(sMethod);
		if (i >= 0) return i;
		sm_aMethodIds.add(sMethod);
		return sm_aMethodIds.size() - 1;
	}

	public void CallMethodIn(String sMethod, float fDelay) { sm_aCalls.add(new Call(this, sMethod, sm_fTime + fDelay, 0)); }
	public void CallMethodIn(int nMethod, float fDelay) { CallMethodIn(sm_aMethodIds.get(nMethod), fDelay); }
	public void CallMethodEvery(String sMethod, float fPeriod) { sm_aCalls.add(new Call(this, sMethod, sm_fTime + fPeriod, fPeriod)); }
	public void CallMethodEvery(int nMethod, float fPeriod) { CallMethodEvery(sm_aMethodIds.get(nMethod), fPeriod); }
	public void CallOnFrameEnd(String sMethod) { sm_aFrameEnd.add(new Call(this, sMethod, 0, 0)); }
	public void CallOnFrameEnd(int nMethod) { CallOnFrameEnd(sm_aMethodIds.get(nMethod)); }

	public void DisableCallMethod(String sMethod)
	{
		sm_aCalls.removeIf(c -> c.cObj == this && c.sMethod.equals(sMethod));
	}
	public void DisableCallMethod(int nMethod) { DisableCallMethod(sm_aMethodIds.get(nMethod)); }
	public void DisableCallMethods() { sm_aCalls.removeIf(c -> c.cObj == this); }

	public boolean IsCallMethodEnabled(String sMethod)
	{
		for (Call c : sm_aCalls) if (c.cObj == this && c.sMethod.equals(sMethod)) return true;
		return false;
	}

	/** Calls a no-argument method of this object by name, as the engine does. */
	public void CallMethod(String sMethod)
	{
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
		{
			try {
				Method m = c.getDeclaredMethod(sMethod);
				m.setAccessible(true);
				m.invoke(this);
				return;
			} catch (NoSuchMethodException e) {
				// look in the base class
			} catch (java.lang.reflect.InvocationTargetException e) {
				Throwable t = e.getCause();
				if (t instanceof RuntimeException) throw (RuntimeException) t;
				if (t instanceof Error) throw (Error) t;
				throw new RuntimeException(t);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		CrashLogError("[Engine] " + getClass().getName() + " has no method " + sMethod + "()\n");
	}

	/** Advances the clock by one frame and runs the calls that fall due (the host calls it). */
	static void RunTimedCalls(float fDelta)
	{
		sm_fTimeDelta = fDelta;
		sm_fTime += fDelta;
		List<Call> due = new ArrayList<>();
		for (Call c : sm_aCalls) if (c.fAt <= sm_fTime) due.add(c);
		for (Call c : due)
		{
			if (!sm_aCalls.contains(c)) continue;
			if (c.fPeriod > 0) c.fAt += c.fPeriod; else sm_aCalls.remove(c);
			if (!c.cObj.m_bDeleted || c.sMethod.equals("delete")) c.cObj.CallMethod(c.sMethod);
		}
	}

	/** Runs the CallOnFrameEnd queue, including calls queued while it runs. */
	static void RunFrameEndCalls()
	{
		while (!sm_aFrameEnd.isEmpty())
		{
			Call c = sm_aFrameEnd.remove(0);
			c.cObj.CallMethod(c.sMethod);
		}
	}

	//------------------------------------------------------------ log
	public static void LogR(String s) { Print(s); }
	public static void LogD(String s) { Print(s); }
	public static void LogInfo(String s) { Print(s); }
	public static void LogLine(String s) { Print(s); }
	public static void CrashLogInfo(String s) { Print(s); }
	public static void CrashLogError(String s) { Print("ERROR: " + s); }
	public static void CrashLogErrorD(String s) { Print("ERROR: " + s); }
	public static void CrashLogWarning(String s) { Print("WARNING: " + s); }
	public static void CrashLogWarningD(String s) { Print("WARNING: " + s); }
	public static void CrashLogTest(String s) { Print(s); }

	static void Print(String s)
	{
		if (s == null) s = "null";
		System.out.print(s.endsWith("\n") ? s : s + "\n");
		System.out.flush();
	}
}
