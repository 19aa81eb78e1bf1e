/*
 * Stand-in for the engine's scene: the loading of maps. Nothing is rendered and no physics runs.
 *
 * A map is a plain .scr file (DESIGN.md) listing the named objects the code looks up:
 *   Object("MeshObject", "SHOP_LCD") { Position(0, 0, 0)  Dir(0, 0, 1)  Mesh("lcd.msh") }
 * Each becomes a blank object of that class (no mesh is loaded, it is a placeholder) with that
 * name, position and direction, in the module being loaded. A missing map loads no objects.
 * Set("field", value, ...) in an object's block gives a field of it its value (a number, a text,
 * a named object of the map listed before it, or the named objects of the map for an array of
 * objects); a Module("Class") { Set(...) }
 * keyword names the class of the module the map is loaded in and gives fields of that module.
 */
import java.util.ArrayList;

public class EngineScene
{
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
			SetFields(o, k.GetChild(), cModule);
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
		ParseKeyword k = GameObject.ParseFile(sMapPath);
		for (; k != null && !k.Equals("Module"); k = k.GetNext()) { }
		Module m = (Module) GameObject.CreateObjectNoInit(k != null ? k.GetSParam(0) : sClass);
		if (m == null) return null;
		LoadMap(m, sMapPath);
		if (k != null) SetFields(m, k.GetChild(), m);
		m.InitObject();
		return m;
	}

	/** The Set("field", value, ...) keywords of a block: the object's fields take the values. */
	static void SetFields(GameObject o, ParseKeyword p, Module cModule)
	{
		for (; p != null; p = p.GetNext())
		{
			if (!p.Equals("Set")) continue;
			try
			{
				java.lang.reflect.Field f = null;
				for (Class<?> c = o.getClass(); f == null && c != null; c = c.getSuperclass())
					try { f = c.getDeclaredField(p.GetSParam(0)); } catch (NoSuchFieldException e) { }
				if (f == null) { GameObject.CrashLogInfo("[Engine] map: no field " + p.GetSParam(0) + " in " + o.getClass().getName() + "\n"); continue; }
				f.setAccessible(true);
				Class<?> t = f.getType();
				if (t == float.class) f.setFloat(o, p.GetFParam(1));
				else if (t == int.class) f.setInt(o, p.GetIParam(1));
				else if (t == boolean.class) f.setBoolean(o, p.GetIParam(1) != 0);
				else if (t == String.class) f.set(o, p.GetSParam(1));
				else if (GameObject.class.isAssignableFrom(t)) f.set(o, GameObject.GetObjectByName(p.GetSParam(1)));
				else if (t.isArray())
				{
					Object a = java.lang.reflect.Array.newInstance(t.getComponentType(), p.GetParamCount() - 1);
					for (int i = 1; i < p.GetParamCount(); i++)
						java.lang.reflect.Array.set(a, i - 1, GameObject.GetObjectByName(p.GetSParam(i)));
					f.set(o, a);
				}
			}
			catch (IllegalAccessException e) { GameObject.CrashLogInfo("[Engine] map: " + e + "\n"); }
		}
	}
}
