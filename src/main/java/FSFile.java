/*
 * Redirects a java.io.File's existence, delete, size and timestamp queries to static helpers keyed
 * by getPath(), the path string as given to the constructor. The same helpers can be called
 * without an instance. Handle-based reads and writes are native, and most path-based management
 * calls forward to FSNative.
 */
import java.io.File;
import java.net.URI;

/**
 * A File whose queries go to the native file layer instead of java.io, with the whole path.
 */
public class FSFile extends File
{
	public FSFile(String pathName)
	{
		super(pathName);
	}

	public FSFile(URI uri)
	{
		super(uri);
	}

	public FSFile(File parent, String child)
  {
  	super(parent, child);
  }

	public FSFile(String parent, String child)
  {
  	super(parent, child);
  }

	public boolean exists()
	{
		return _exists(getPath());
	}

  public boolean delete()
  {
  	return _delete_file(getPath());
  }

	public long length()
	{
		return _length(getPath());
	}

	public long lastModified()
	{
		return _last_modified(getPath());
	}

	public boolean setLastModified(long time)
	{
		return _set_last_modified(getPath(), time);
	}

	/**
	 * Gives this file the modification time of a freshly written empty file: it writes that file
	 * at a fixed relative path, copies its modification time onto this path and then deletes it.
	 * Returns true only if the temporary file exists after writing; the result of setLastModified
	 * is not checked.
	 */
	public boolean touch()
	{
		String sTempFileName = "Data/TestFileForTouch.tmp";

		ScriptWriter cWriter = new ScriptWriter();
		cWriter.Open(sTempFileName);
		cWriter.Close();

		FSFile cTestFile = new FSFile(sTempFileName);
		if (cTestFile.exists())
		{
			setLastModified(cTestFile.lastModified());
			cTestFile.delete();
			return true;
		}
		return false;
	}

	// File IO
  public static native int _open(String sPath, int iFlags);
  public static native int _open(String sPath, int iFlags, int iMode);
  public static native void _close(int iHandle);
	public static boolean _exists(String sPath) { return FSNative.Exists(sPath); }
  public static native long _read(int iHandle, byte [] aBuffer, long lOffset, long lCount);
  public static native long _write(int iHandle, byte [] aBuffer, long lOffset, long lCount);
	public static native long _length(int iHandle);
	public static long _length(String sPath) { return FSNative.Length(sPath); }
	public static native long _tell(int iHandle);
	public static native boolean _seek(int iHandle, long lOffset, int iOrigin);
	// File/Directory Management
	public static String [] _search(String sPath, String sPattern, boolean bRecursive) { return FSNative.Search(sPath, sPattern, bRecursive); }
	public static void _add_source(String sPath, boolean bReadOnly, boolean bRecursive, boolean bPriority) { FSNative.AddSource(sPath, bPriority); }
	/**
	 * Same as _add_source with the priority flag off.
	 */
	public static void _add_source_sg(String sPath) { FSNative.AddSource(sPath, false); }
	public static void _remove_source(String sPath) { FSNative.RemoveSource(sPath); }
	public static void _remove_source_sg(String sPath) { FSNative.RemoveSource(sPath); }
	public static native void _refresh();
	public static boolean _delete_file(String sPath) { return FSNative.DeleteFile(sPath); }
	public static void _delete_dir(String sPath) { FSNative.DeleteDir(sPath); }
	public static native boolean _mkdir(String sPath);
	public static native boolean _copy_dir(String sSourcePath, String sTargetPath, String sFilter, int iFlags);
	public static native boolean _copy_file(String sSourcePath, String sTargetPath, int iFlags);
	public static native boolean _rename_file(String sOldPath, String sNewPath, int iFlags);
	public static long _last_modified(String sPath) { return FSNative.LastModified(sPath); }
	public static boolean _set_last_modified(String sPath, long lTime) { return FSNative.SetLastModified(sPath, lTime); }
	public static String _to_date_string(long lTime, String sFormat, String sLocale) { return FSNative.ToDateString(lTime, sFormat, sLocale); }
}
