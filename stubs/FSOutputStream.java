/*
 * Stand-in for the engine's output stream over the game file system: writes the file a game path
 * names (EngineFiles.Resolve), creating its folders.
 */
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

public class FSOutputStream extends FilterOutputStream
{
	public FSOutputStream(String sPath) throws IOException
	{
		super(new BufferedOutputStream(new FileOutputStream(Prepare(sPath))));
	}

	static File Prepare(String sPath)
	{
		File f = EngineFiles.Resolve(sPath);
		if (f.getParentFile() != null) f.getParentFile().mkdirs();
		return f;
	}

	public void write(byte[] a, int off, int len) throws IOException { out.write(a, off, len); }
}
