/*
 * Stand-in for the engine's save-game chunk file. GameObject.NewFile(path) gives a root chunk to
 * write, GameObject.NewChunk(id, parent) a nested chunk; values are written in order with a type
 * tag, and the file is written when the root chunk is deleted. GameObject.OpenFile(path) reads a
 * file back (null if missing); GameObject.LoadChunk(parent) gives the next nested chunk (ID 0
 * when there is none). Object references are kept as ids of the objects of this run: a reference
 * loads back to the same live object, or null.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class FileChunk
{
	static final byte T_INT = 1, T_FLOAT = 2, T_BOOL = 3, T_STRING = 4, T_VECTOR = 5, T_REF = 6,
		T_BYTES = 7, T_CHUNK = 8;

	static final List<Object> sm_aRefs = new ArrayList<>();
	static final IdentityHashMap<Object, Integer> sm_cRefIds = new IdentityHashMap<>();

	int m_nID = 0;
	File m_cFile = null;			// the file of a root chunk being written
	boolean m_bDeleted = false;
	// writing: the bytes written so far, with nested chunks in between
	final List<Object> m_aParts = new ArrayList<>();
	ByteArrayOutputStream m_cBuf = null;
	DataOutputStream m_cOut = null;
	// reading
	DataInputStream m_cIn = null;

	FileChunk(int nID)
	{
		m_nID = nID;
		m_cBuf = new ByteArrayOutputStream();
		m_cOut = new DataOutputStream(m_cBuf);
	}

	FileChunk(int nID, byte[] aData)
	{
		m_nID = nID;
		m_cIn = new DataInputStream(new ByteArrayInputStream(aData));
	}

	//------------------------------------------------------------ files and nesting
	static FileChunk NewFile(String sPath)
	{
		FileChunk c = new FileChunk(0);
		c.m_cFile = EngineFiles.Resolve(sPath);
		return c;
	}

	static FileChunk OpenFile(String sPath)
	{
		File f = FSNative.Find(sPath);
		if (!f.isFile()) return null;
		try { return new FileChunk(0, Files.readAllBytes(f.toPath())); }
		catch (IOException e) { GameObject.CrashLogError("[Engine] OpenFile(" + sPath + "): " + e + "\n"); return null; }
	}

	static FileChunk NewChunk(int nID, FileChunk cParent)
	{
		FileChunk c = new FileChunk(nID);
		if (cParent != null && cParent.m_cOut != null)
		{
			cParent.Tag(T_CHUNK);
			cParent.m_aParts.add(cParent.m_cBuf.toByteArray());
			cParent.m_cBuf.reset();
			cParent.m_aParts.add(c);
		}
		return c;
	}

	static FileChunk LoadChunk(FileChunk cParent)
	{
		if (cParent == null || cParent.m_cIn == null || !cParent.Expect(T_CHUNK)) return new FileChunk(0, new byte[0]);
		try {
			int nID = cParent.m_cIn.readInt();
			byte[] a = new byte[cParent.m_cIn.readInt()];
			cParent.m_cIn.readFully(a);
			return new FileChunk(nID, a);
		} catch (IOException e) { return new FileChunk(0, new byte[0]); }
	}

	public int GetID() { return m_nID; }

	/** The engine's save-game trace; kept silent. */
	public static void Log(String s) {}

	/** Ends the chunk; a root chunk being written goes to its file now. */
	public void delete()
	{
		if (m_bDeleted) return;
		m_bDeleted = true;
		if (m_cFile == null || m_cOut == null) return;
		try {
			if (m_cFile.getParentFile() != null) m_cFile.getParentFile().mkdirs();
			Files.write(m_cFile.toPath(), Bytes());
		} catch (IOException e) { GameObject.CrashLogError("[Engine] FileChunk: cannot write " + m_cFile + ": " + e + "\n"); }
	}

	/** The bytes of this chunk's body, nested chunks written as id, length, body. */
	byte[] Bytes() throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		for (Object p : m_aParts)
		{
			if (p instanceof byte[]) o.write((byte[]) p);
			else { FileChunk c = (FileChunk) p; byte[] a = c.Bytes(); o.writeInt(c.m_nID); o.writeInt(a.length); o.write(a); }
		}
		o.write(m_cBuf.toByteArray());
		return b.toByteArray();
	}

	//------------------------------------------------------------ typed values
	void Tag(byte t)
	{
		try { m_cOut.writeByte(t); } catch (IOException e) { }
	}

	/** Reads the tag of the next value; false (and a logged error) when it is not of type t. */
	boolean Expect(byte t)
	{
		if (m_cIn == null) return false;
		try {
			m_cIn.mark(1);
			byte b = m_cIn.readByte();
			if (b == t) return true;
			m_cIn.reset();
			GameObject.CrashLogError("[Engine] FileChunk " + m_nID + ": value of type " + b + " where " + t + " is read\n");
		} catch (IOException e) { }
		return false;
	}

	interface Writing { void Run(DataOutputStream o) throws IOException; }
	interface Reading<T> { T Run(DataInputStream i) throws IOException; }

	void Put(byte t, Writing w)
	{
		if (m_cOut == null) return;
		Tag(t);
		try { w.Run(m_cOut); } catch (IOException e) { }
	}

	<T> T Get(byte t, T def, Reading<T> r)
	{
		if (!Expect(t)) return def;
		try { return r.Run(m_cIn); } catch (IOException e) { return def; }
	}

	public void SaveInt(int n) { Put(T_INT, o -> o.writeInt(n)); }
	public int LoadInt() { return Get(T_INT, 0, i -> i.readInt()); }
	public void SaveFloat(float f) { Put(T_FLOAT, o -> o.writeFloat(f)); }
	public float LoadFloat() { return Get(T_FLOAT, 0f, i -> i.readFloat()); }
	public void SaveBool(boolean b) { Put(T_BOOL, o -> o.writeBoolean(b)); }
	public boolean LoadBool() { return Get(T_BOOL, false, i -> i.readBoolean()); }

	public void SaveString(String s)
	{
		Put(T_STRING, o -> { o.writeBoolean(s != null); if (s != null) o.writeUTF(s); });
	}
	public String LoadString() { return Get(T_STRING, null, i -> i.readBoolean() ? i.readUTF() : null); }

	public void SaveVector(Vector v)
	{
		Vector w = v != null ? v : new Vector();
		Put(T_VECTOR, o -> { o.writeFloat(w.fX); o.writeFloat(w.fY); o.writeFloat(w.fZ); });
	}
	public Vector LoadVector() { return Get(T_VECTOR, new Vector(), i -> new Vector(i.readFloat(), i.readFloat(), i.readFloat())); }
	public void LoadVector(Vector v)
	{
		Vector r = LoadVector();
		if (v != null) { v.fX = r.fX; v.fY = r.fY; v.fZ = r.fZ; }
	}

	public void SaveByteArray(byte[] a) { Put(T_BYTES, o -> { o.writeInt(a.length); o.write(a); }); }
	public byte[] LoadByteArray()
	{
		return Get(T_BYTES, new byte[0], i -> { byte[] a = new byte[i.readInt()]; i.readFully(a); return a; });
	}

	public void SaveObjectRef(Object c)
	{
		Put(T_REF, o -> o.writeInt(RefId(c)));
	}
	public Object LoadObjectRef()
	{
		int n = Get(T_REF, -1, i -> i.readInt());
		return n >= 0 && n < sm_aRefs.size() ? sm_aRefs.get(n) : null;
	}

	static int RefId(Object c)
	{
		if (c == null) return -1;
		Integer n = sm_cRefIds.get(c);
		if (n == null) { n = sm_aRefs.size(); sm_aRefs.add(c); sm_cRefIds.put(c, n); }
		return n;
	}

	//------------------------------------------------------------ arrays: the length (-1 for null), then the items
	void SaveItems(int n, java.util.function.IntConsumer cItem)
	{
		SaveInt(n);
		for (int i = 0; i < n; i++) cItem.accept(i);
	}
	<A> A LoadItems(java.util.function.IntFunction<A> cNew, java.util.function.ObjIntConsumer<A> cItem)
	{
		int n = LoadInt();
		if (n < 0) return null;
		A a = cNew.apply(n);
		for (int i = 0; i < n; i++) cItem.accept(a, i);
		return a;
	}

	public void SaveArrayListRef(ArrayList a) { SaveItems(a == null ? -1 : a.size(), i -> SaveObjectRef(a.get(i))); }
	public ArrayList LoadArrayListRef() { return LoadItems(ArrayList::new, (a, i) -> a.add(LoadObjectRef())); }
	public void SaveIntArray(int[] a) { SaveItems(a == null ? -1 : a.length, i -> SaveInt(a[i])); }
	public int[] LoadIntArray() { return LoadItems(int[]::new, (a, i) -> a[i] = LoadInt()); }
	public void SaveFloatArray(float[] a) { SaveItems(a == null ? -1 : a.length, i -> SaveFloat(a[i])); }
	public float[] LoadFloatArray() { return LoadItems(float[]::new, (a, i) -> a[i] = LoadFloat()); }
	public void SaveVectorArray(Vector[] a) { SaveItems(a == null ? -1 : a.length, i -> SaveVector(a[i])); }
	public Vector[] LoadVectorArray() { return LoadItems(Vector[]::new, (a, i) -> a[i] = LoadVector()); }
}
