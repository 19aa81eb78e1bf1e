/*
 * Stand-in for the engine's scene: the per-frame callbacks of the objects of active modules and
 * the loading of maps. Nothing is rendered and no physics runs; the callbacks are the project's.
 *
 * Per frame (EngineHost calls UpdateScene after the timed calls), for every live object that is
 * not a module or a window (the host runs those) and whose module, if it has one, is active:
 * OnODEUpdate(time, step), OnODEPostUpdate(), OnPostBeingsUpdate(), OnPostUpdate(), OnFrame()
 * - whichever of them its class declares.
 *
 * A map is a plain .scr file (DESIGN.md) listing the named objects the code looks up:
 *   Object("MeshObject", "SHOP_LCD") { Position(0, 0, 0)  Dir(0, 0, 1)  Mesh("lcd.msh") }
 * Each becomes a blank object of that class (no mesh is loaded, it is a placeholder) with that
 * name, position and direction, in the module being loaded. A missing map loads no objects.
 */
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class EngineScene
{
	static final String[] CALLBACKS = { "OnODEUpdate", "OnODEPostUpdate", "OnPostBeingsUpdate", "OnPostUpdate", "OnFrame" };
	static final HashMap<Class<?>, Method[]> sm_aCallbacks = new HashMap<>();

	/** The callbacks a class declares (own or inherited from project classes), in CALLBACKS order. */
	static Method[] Callbacks(Class<?> c)
	{
		Method[] a = sm_aCallbacks.get(c);
		if (a != null) return a;
		a = new Method[CALLBACKS.length];
		for (int i = 0; i < CALLBACKS.length; i++)
		{
			for (Class<?> k = c; k != null && k != GameObject.class && a[i] == null; k = k.getSuperclass())
			{
				for (Method m : k.getDeclaredMethods())
				{
					if (!m.getName().equals(CALLBACKS[i])) continue;
					int n = m.getParameterCount();
					if (i == 0 ? n == 2 : n == 0) { m.setAccessible(true); a[i] = m; break; }
				}
			}
		}
		sm_aCallbacks.put(c, a);
		return a;
	}

	static boolean IsRunByHost(GameObject o)
	{
		return o instanceof Module || o instanceof UserInterface || o instanceof UIWindow || o instanceof Sprite;
	}

	/** One frame of the scene objects. */
	public static void UpdateScene(float fStep)
	{
		ArrayList<GameObject> l = new ArrayList<>(GameObject.sm_aObjects);
		for (int i = 0; i < CALLBACKS.length; i++)
		{
			for (GameObject o : l)
			{
				if (o.IsDeleted() || IsRunByHost(o)) continue;
				if (o.m_cOwnerModule != null && !o.m_cOwnerModule.IsActive()) continue;
				if (o instanceof ControlObject && !((ControlObject) o).IsActiveOnModule()) continue;
				Method m = Callbacks(o.getClass())[i];
				if (m == null) continue;
				try {
					if (i == 0) m.invoke(o, GameObject.GetTime(), fStep);
					else m.invoke(o);
				} catch (java.lang.reflect.InvocationTargetException e) {
					Throwable t = e.getCause();
					if (t instanceof RuntimeException) throw (RuntimeException) t;
					if (t instanceof Error) throw (Error) t;
					throw new RuntimeException(t);
				} catch (IllegalAccessException | IllegalArgumentException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/** Creates the objects a map lists in cModule; returns how many. */
	public static int LoadMap(Module cModule, String sMapPath)
	{
		// the objects of modules deleted since go with them (so their names are free again)
		for (GameObject o : new ArrayList<>(GameObject.sm_aObjects))
			if (o.m_cOwnerModule != null && o.m_cOwnerModule.IsDeleted()) o.delete();
		ParseKeyword k = GameObject.ParseFile(sMapPath);
		if (k == null)
		{
			GameObject.CrashLogInfo("[Engine] map " + sMapPath + " not found, no objects loaded\n");
			return 0;
		}
		int n = 0;
		for (; k != null; k = k.GetNext())
		{
			if (!k.Equals("Object")) continue;
			GameObject o = GameObject.CreateObjectNoInit(k.GetSParam(0));
			if (o == null) continue;
			o.SetName(k.GetSParam(1));
			o.SetModule(cModule);
			if (o instanceof ControlObject)
			{
				ControlObject c = (ControlObject) o;
				for (ParseKeyword p = k.GetChild(); p != null; p = p.GetNext())
				{
					if (p.Equals("Position")) c.SetPosition(Vec(p));
					else if (p.Equals("Dir")) c.SetDir(Vec(p));
					else if (p.Equals("Mesh") && c instanceof MeshObject) ((MeshObject) c).LoadMesh(p.GetSParam(0));
				}
			}
			o.InitObject();
			n++;
		}
		return n;
	}

	static Vector Vec(ParseKeyword p) { return new Vector(p.GetFParam(0), p.GetFParam(1), p.GetFParam(2)); }

	/**
	 * Loads a module from a map, as the engine does: the module object, then the map's objects in
	 * it, then the module's OnCreate/OnPostCreate (which may look the objects up by name).
	 */
	public static Module LoadModule(String sClass, String sMapPath)
	{
		Module m = (Module) GameObject.CreateObjectNoInit(sClass);
		if (m == null) return null;
		LoadMap(m, sMapPath);
		m.InitObject();
		return m;
	}
}
