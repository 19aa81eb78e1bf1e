/*
 * Stand-in for the engine's native file layer behind FSFile's static methods: game paths are
 * resolved by EngineFiles (game root, '\' as '/', any letter case). A path missing under the
 * root is looked up in the mounted sources (folders given to _add_source; priority ones before
 * the root) and last in the data folder, as the engine's file system does for bare names such as
 * "RandomTrackPlayer.scr". Packs (.pak) are not read.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class FSNative
{
	static final List<String> sm_aSources = new ArrayList<>();
	static final List<String> sm_aPrioritySources = new ArrayList<>();

	/** The existing file a game path names for reading (see above), else its place under the root. */
	static File Find(String sPath)
	{
		File f = EngineFiles.Resolve(sPath);
		if (new File(sPath.replace('\\', '/')).isAbsolute()) return f;
		List<String> l = new ArrayList<>(sm_aPrioritySources);
		l.add("");
		l.addAll(sm_aSources);
		l.add("data");
		for (String sSource : l)
		{
			File g = sSource.isEmpty() ? f : EngineFiles.Resolve(sSource + "/" + sPath);
			if (g.exists()) return g;
		}
		return f;
	}

	/** An empty path names no file (it would resolve to the game root). */
	static boolean Exists(String sPath) { return sPath != null && !sPath.isEmpty() && Find(sPath).exists(); }
	static long Length(String sPath) { return Find(sPath).length(); }
	static boolean DeleteFile(String sPath) { File f = EngineFiles.Resolve(sPath); return f.isFile() && f.delete(); }
	static long LastModified(String sPath) { return Find(sPath).lastModified(); }
	static boolean SetLastModified(String sPath, long lTime) { return EngineFiles.Resolve(sPath).setLastModified(lTime); }

	static void DeleteDir(String sPath)
	{
		File d = EngineFiles.Resolve(sPath);
		if (!d.isDirectory()) return;
		try (Stream<Path> s = Files.walk(d.toPath())) {
			s.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException e) { }
	}

	static void AddSource(String sPath, boolean bPriority) { RemoveSource(sPath); (bPriority ? sm_aPrioritySources : sm_aSources).add(sPath); }
	static void RemoveSource(String sPath) { sm_aSources.remove(sPath); sm_aPrioritySources.remove(sPath); }

	/**
	 * The files under sPath whose names match sPattern (wildcards * and ?, null for all), spelled
	 * sPath + "/" + the path below it; null when sPath is no folder.
	 */
	static String[] Search(String sPath, String sPattern, boolean bRecursive)
	{
		File d = Find(sPath);
		if (!d.isDirectory()) return null;
		Pattern p = sPattern == null ? null : Pattern.compile(
			("\\Q" + sPattern + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"), Pattern.CASE_INSENSITIVE);
		List<String> l = new ArrayList<>();
		String sBase = sPath.endsWith("/") || sPath.endsWith("\\") ? sPath.substring(0, sPath.length() - 1) : sPath;
		try (Stream<Path> s = bRecursive ? Files.walk(d.toPath()) : Files.list(d.toPath())) {
			s.filter(f -> Files.isRegularFile(f))
				.filter(f -> p == null || p.matcher(f.getFileName().toString()).matches())
				.forEach(f -> l.add(sBase + "/" + d.toPath().relativize(f).toString().replace('\\', '/')));
		} catch (IOException e) { return null; }
		java.util.Collections.sort(l);
		return l.toArray(new String[0]);
	}

	/** lTime written with the date pattern sFormat followed by the time pattern sTime. */
	static String ToDateString(long lTime, String sFormat, String sTime)
	{
		String s = new SimpleDateFormat(sFormat, Locale.ENGLISH).format(new Date(lTime));
		if (sTime != null && !sTime.isEmpty()) s += new SimpleDateFormat(sTime, Locale.ENGLISH).format(new Date(lTime));
		return s;
	}
}
