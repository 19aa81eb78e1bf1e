/*
 * Stand-in for the engine's file system: paths are relative to the game root (system property
 * game.root, else the working directory), '\' is read as '/', and where the exact name is
 * missing an existing file or folder whose name differs only in letter case is used.
 */
import java.io.File;

public class EngineFiles
{
	public static File Root()
	{
		return new File(System.getProperty("game.root", System.getProperty("user.dir")));
	}

	/** The file a game path names; for a missing file, the path it would be written to. */
	public static File Resolve(String sPath)
	{
		String s = sPath.replace('\\', '/');
		File f = new File(s);
		if (f.isAbsolute()) return f;
		File cur = Root();
		for (String part : s.split("/+"))
		{
			if (part.isEmpty() || part.equals(".")) continue;
			File next = new File(cur, part);
			if (!next.exists() && cur.isDirectory())
			{
				String[] names = cur.list();
				if (names != null) for (String n : names)
					if (n.equalsIgnoreCase(part)) { next = new File(cur, n); break; }
			}
			cur = next;
		}
		return cur;
	}

	public static boolean Exists(String sPath)
	{
		return sPath != null && Resolve(sPath).exists();
	}
}
