/*
 * Stand-in for the engine's input stream over the game file system: reads the file a game path
 * names (FSNative.Find: game root, then the file sources), with readLine for text files.
 */
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public class FSInputStream extends FilterInputStream
{
	public FSInputStream(String sPath) throws IOException
	{
		super(new BufferedInputStream(new FileInputStream(FSNative.Find(sPath))));
	}

	/** The next line without its end (\n or \r\n), null at the end of the file. */
	public String readLine() throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = read()) != -1 && c != '\n') b.write(c);
		if (c == -1 && b.size() == 0) return null;
		String s = b.toString("UTF-8");
		return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
	}
}
