import java.io.File;
import java.net.URI;

/**
 * A File whose queries go to the native file layer instead of java.io. Only getName(), the last
 * path element, is passed on, so a parent directory given to a constructor does not reach these
 * calls.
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
		return _exists(getName());
	}

  public boolean delete()
  {
  	return _delete_file(getName());
  }

	public long length()
	{
		return _length(getName());
	}

	public long lastModified()
	{
		return _last_modified(getName());
	}

	public boolean setLastModified(long time)
	{
		return _set_last_modified(getName(), time);
	}

	/**
	 * Sets this file's modification time to that of a freshly written temporary file, which is the
	 * file system's current time, then deletes the temporary file. Returns false and changes
	 * nothing if the temporary file is missing after writing. This file itself is never created.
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
	public static native boolean _exists(String sPath);
  public static native long _read(int iHandle, byte [] aBuffer, long lOffset, long lCount);
  public static native long _write(int iHandle, byte [] aBuffer, long lOffset, long lCount);
	public static native long _length(int iHandle);
	public static native long _length(String sPath);
	public static native long _tell(int iHandle);
	public static native boolean _seek(int iHandle, long lOffset, int iOrigin);
	// File/Directory Management
	public static native String [] _search(String sPath, String sPattern, boolean bRecursive);
	public static native void _add_source(String sPath, boolean bReadOnly, boolean bRecursive, boolean bPriority);
	public static native void _add_source_sg(String sPath);
	public static native void _remove_source(String sPath);
	public static native void _remove_source_sg(String sPath);
	public static native void _refresh();
	public static native boolean _delete_file(String sPath);
	public static native void _delete_dir(String sPath);
	public static native boolean _mkdir(String sPath);
	public static native boolean _copy_dir(String sSourcePath, String sTargetPath, String sFilter, int iFlags);
	public static native boolean _copy_file(String sSourcePath, String sTargetPath, int iFlags);
	public static native boolean _rename_file(String sOldPath, String sNewPath, int iFlags);
	public static native long _last_modified(String sPath);
	public static native boolean _set_last_modified(String sPath, long lTime);
	public static native String _to_date_string(long lTime, String sFormat, String sLocale);
}
