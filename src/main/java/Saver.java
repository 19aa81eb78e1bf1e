/*
 * Persists game objects to disk, and lists, locates and deletes profile, replay and save files.
 * Generic helpers serialize any object in one of three ways: as gzip, as a repeating-key byte
 * shift of the serialized bytes, or through a FileChunk by way of fixed temporary files. The shift
 * subtracts key characters when saving and adds them back when loading, so each SaveEnc overload
 * pairs with a LoadEnc overload. Profiles, replays and saves are zip archives whose first "data"
 * entry holds the object, and later "nfo", "nfoval" and "mode" entries hold separately serialized
 * strings that the info readers find by scanning entry names. Paths are built from fixed roots,
 * the current mode in SpeedwayGame.m_sMode and the nick of SpeedwayGame.ms_oPlayerProfile, which
 * must be set before save paths are resolved.
 */
import Util.FileSystem;
import Util.Timer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This class manages files.
 */
public class Saver
{
	/**
	 * Root folder for profiles; each profile is a subfolder holding FILE_PROFILE, a layout
	 * GetProfiles relies on when it cuts names out of search results.
	 */
	static final String PATH_PROFILES   = "out/Profiles";
	/**
	 * Folder prefix for game modes; GetFullPathMode and LoadMode prepend it unless the name
	 * already starts with it.
	 */
	static final String PATH_MODES      = "Modes";

	/**
	 * Root folder for replay archives; GetFullPathReplay and GetReplays prepend it or strip it
	 * together with one separator character.
	 */
	static final String PATH_REPLAYS    = "out/Replays";
	/**
	 * Name of the archive inside each profile folder; GetProfiles trims its length plus one
	 * separator from the end of each search result to get the folder name.
	 */
	static final String FILE_PROFILE    = "profile.dat";

	/**
	 * Appended by GetFullPathReplay and GetFullPathSave when a name lacks it, and used as the
	 * search masks for listing.
	 */
	static final String EXT_REPLAY      = ".rpl";
	static final String EXT_SAVE        = ".sav";

	/**
	 * Key for the byte shift; every encode and decode loop walks it cyclically, so changing it
	 * means files encoded with the old key no longer decode correctly.
	 */
	static String CODE = "Piwo";

	static String AUTO_SAVE = "_autosave";

	/**
	 * Reads one object from a gzip-compressed serialized file as written by SaveZip; returns null
	 * when the file is missing or any exception occurs, logging the message and elapsed time.
	 */
	public static Object LoadZip( String sFile_ )
	{
		if ( !FSFile._exists( sFile_ ) )
		{
			return null;
		}
		try
		{
			Game.LogR( "loading zip " + sFile_ + "\n" );
			Timer time = new Timer();
			
			// The layers run file bytes, then gunzip, then buffering, then Java deserialization,
			// which is SaveZip's writer stack in reverse.
			ObjectInputStream in = new ObjectInputStream( new BufferedInputStream( new GZIPInputStream( new FileInputStream( sFile_ ) ) ) );
			Object o = in.readObject();
			in.close();
			Game.LogR( "time == " + time + "\n" );
			
			return o;
		}
		catch ( Exception e )
		{
			Game.LogR( "LOAD[" + sFile_ + "] " + e.getMessage() + "\n" );
		}
		return null;
	}
	
	/**
	 * Inverse of SaveEnc(String, Object): reads the whole file into memory, undoes the key shift,
	 * then deserializes; returns null on a missing file or any failure.
	 */
	public static Object LoadEnc( String sFile_ )
	{
		if ( !FSFile._exists( sFile_ ) )
		{
			return null;
		}
		try
		{
			Game.LogR( "loading enc " + sFile_ + "\n" );
			Timer time = new Timer();
			
			FileInputStream fin = new FileInputStream( sFile_ );
			byte[] data = new byte[fin.available()];
			fin.read(data);
			fin.close();
			
			// decode
			for (int l = 0, k = 0; l < data.length; l++, k++)
			{
				// k restarts at zero when it reaches the key length, so byte l uses key character
				// l mod the key length; with a 4-character key, byte 9 uses key index 1.
				if (k == CODE.length())
					k = 0;
				
			    // Adding the key character reverses the subtraction done when saving; byte
			    // arithmetic wraps modulo 256, so overflow in either direction restores the
			    // original value.
			    data[l] += CODE.charAt(k);
			}
			ObjectInputStream in = new ObjectInputStream( new ByteArrayInputStream(data) );
			Object o = in.readObject();
			in.close();
			
			Game.LogR( "time == " + time + "\n" );
			
			return o;
		}
		catch ( Exception e )
		{
			Game.LogR( "LOAD[" + sFile_ + "] " + e.getMessage() + "\n" );
		}
		return null;
	}
	
	/**
	 * Despite the name, opens the file as a FileChunk through Game.OpenFile and decodes it with
	 * LoadEnc(FileChunk), so it expects shifted data; delete() is called on the chunk afterwards.
	 */
	public static Object Load( String sFile_ )
	{
		if ( !FSFile._exists( sFile_ ) )
		{
			return null;
		}
		
		FileChunk fc = Game.OpenFile( sFile_ );
		Object o = LoadEnc( fc );
		fc.delete();
		return o;
	}
	
	/**
	 * Reads a plain, unshifted serialized object from a chunk by copying the chunk's bytes to a
	 * temporary file in the working directory and deserializing from there; on failure it logs and
	 * returns null.
	 */
	public static Object Load( FileChunk oFile_ )
	{
		// Fixed name shared with LoadEnc(FileChunk); each call overwrites the file, and nothing
		// here removes it afterwards.
		final String TEMP = "Temp2.file";
		
		byte[] data = oFile_.LoadByteArray();
		
		try
		{
			BufferedOutputStream out = new BufferedOutputStream( new FileOutputStream( TEMP ) );
			out.write(data);
			out.close();
			
			ObjectInputStream in = new ObjectInputStream( new FileInputStream( TEMP ) );
			Object o = in.readObject();
			in.close();
			
			Game.LogR( "chunk loaded\n" );
			
			return o;
		}
		catch ( Exception e )
		{
			Game.LogR( "LOAD chunk " + e.getMessage() + "\n" );
		}
		return null;
	}
	
	/**
	 * Same as Load(FileChunk) but undoes the key shift first; failures are not logged and yield
	 * null.
	 */
	public static Object LoadEnc( FileChunk oFile_ )
	{
		final String TEMP = "Temp2.file";
		
		byte[] data = oFile_.LoadByteArray();
		
		// decode
		for (int l = 0, k = 0; l < data.length; l++, k++)
		{
			if (k == CODE.length())
				k = 0;
			
		    data[l] += CODE.charAt(k);
		}
		try
		{
			BufferedOutputStream out = new BufferedOutputStream( new FileOutputStream( TEMP ) );
			out.write(data);
			out.close();
			
			ObjectInputStream in = new ObjectInputStream( new FileInputStream( TEMP ) );
			Object o = in.readObject();
			in.close();
			
			Game.LogR( "file loaded\n" );
			return o;
		}
		catch ( Exception e )
		{
		}
		return null;
	}

	/**
	 * Writes o as a gzip-compressed serialized stream; closing the ObjectOutputStream flushes the
	 * 40960-byte buffer and finishes the gzip trailer that LoadZip needs. Exceptions are
	 * swallowed, so a failed save gives no signal.
	 */
	public static void SaveZip( String sFile_, Object o )
	{
		try
		{
			Game.LogR( "save zip file start: " + sFile_ + "\n" );
			Timer time = new Timer();
			
			ObjectOutputStream out = new ObjectOutputStream( new BufferedOutputStream( new GZIPOutputStream( new FileOutputStream( sFile_ ) ), 40960 ) );
			out.writeObject( o );
			out.close();
			Game.LogR( "time == " + time + "\n" );
		}
		catch ( Exception e )
		{
		}
	}
	
	/**
	 * Serializes into memory, subtracts the key cyclically from each byte, then writes the raw
	 * result; LoadEnc(String) adds the key back.
	 */
	public static void SaveEnc( String sFile_, Object o )
	{
		try
		{
			Game.LogR( "save enc file start: " + sFile_ + "\n" );
			Timer time = new Timer();
			
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream( bout );
			out.writeObject( o );
			// Closing before toByteArray flushes the object stream's block buffer, so the array
			// holds the complete serialization.
			out.close();
			
			byte[] data = bout.toByteArray();
			
			// enc
			for (int l = 0, k = 0; l < data.length; l++, k++)
			{
				if (k == CODE.length())
					k = 0;
				
			    data[l] -= CODE.charAt(k);
			}
			FileOutputStream fout = new FileOutputStream(sFile_);
			fout.write(data);
			fout.close();
			
			Game.LogR( "time == " + time + "\n" );
		}
		catch ( Exception e )
		{
		}
	}

	/**
	 * Serializes o into the fixed file Temp1.file, reads it back whole and hands the bytes to the
	 * chunk; Load(FileChunk) reads this format back.
	 */
	public static void Save( FileChunk oFile_, Object o )
	{
		final String TEMP = "Temp1.file";
		try
		{
			ObjectOutputStream out = new ObjectOutputStream( new BufferedOutputStream( new FileOutputStream( TEMP ) ) );
			out.writeObject( o );
			out.close();
			
			BufferedInputStream bis = new BufferedInputStream( new FileInputStream( TEMP ) );
			
			byte[] data = new byte[  bis.available()  ];
			bis.read(data);
			bis.close();
			
			oFile_.SaveByteArray( data );
			
			Game.LogR( "chunk saved\n" );
		}
		catch ( Exception e )
		{
		}
	}
	
	/**
	 * Like Save(FileChunk) but shifts the bytes by the key before storing them; LoadEnc(FileChunk)
	 * and Load(String) read this format back.
	 */
	public static void SaveEnc( FileChunk oFile_, Object o )
	{
		final String TEMP = "Temp1.file";
		try
		{
			ObjectOutputStream out = new ObjectOutputStream( new BufferedOutputStream( new FileOutputStream( TEMP ) ) );
			out.writeObject( o );
			out.close();
			
			Game.LogR( "chunk none\n" );
			BufferedInputStream bis = new BufferedInputStream( new FileInputStream( TEMP ) );
			
			byte[] data = new byte[  bis.available()  ];
			
			bis.read(data);
			bis.close();
			
			// enc
			for (int l = 0, k = 0; l < data.length; l++, k++)
			{
				if (k == CODE.length())
					k = 0;
				
			    data[l] -= CODE.charAt(k);
			}
			oFile_.SaveByteArray( data );
			
			Game.LogR( "chunk saved\n" );
		}
		catch ( Exception e )
		{
		}
	}

	/**
	 * Deletes a whole profile folder; a name that already starts with the backslash-joined root is
	 * used as is, otherwise the root is prepended.
	 */
	static void DeleteProfile( String sName_ )
	{
		String dir = PATH_PROFILES + "\\";
		FSFile._delete_dir( sName_.startsWith( dir ) ? sName_ : dir + sName_ );
	}
	
	static void DeleteReplay( String sName_ )
	{
		FSFile._delete_file( GetFullPathReplay( sName_ ) );
	}
	
	static void DeleteSave( String sName_ )
	{
		FSFile._delete_file( GetFullPathSave( sName_ ) );
	}

	/**
	 * A profile counts as existing when its folder holds PATH_HOOK; here the prefix test and the
	 * joins use forward slashes, so "p1" becomes out/Profiles/p1/profile.dat.
	 */
	static boolean ExistsProfile( String sName_ )
	{
		String dir = PATH_PROFILES + "/";
		String path = sName_.startsWith( dir ) ? sName_ : dir + sName_;
		path += "/" + PATH_HOOK;
		
		Game.CrashLogInfo("sName_: "+sName_+", dir: "+dir+", path: "+path+"\n");
		
		return FSFile._exists( path );
	}
	
	static boolean ExistsReplay( String sName_ )
	{
		return FSFile._exists( GetFullPathReplay( sName_ ) );
	}
	
	static boolean ExistsSave( String sName_ )
	{
		return FSFile._exists( GetFullPathSave( sName_ ) );
	}

	/**
	 * Returns the folder for mode data, ending in a backslash: Data\ when no mode is set;
	 * otherwise mode "Pro" gives Modes\Pro\, while "Modes/Pro" is kept as given with a backslash
	 * appended.
	 */
	static String GetFullPathMode()
	{
		if ( SpeedwayGame.m_sMode  == null )
		{
			return "Data\\";
		}
		String sMode_ = SpeedwayGame.m_sMode;
		
		String path = PATH_MODES + "\\";
		String path2 = PATH_MODES + "/";
		
		path = sMode_.startsWith( path ) || sMode_.startsWith( path2 ) ? sMode_ : path + sMode_;
		return path + "\\";
	}
	
	/**
	 * File whose presence marks a profile folder in ExistsProfile; it has the same value as
	 * FILE_PROFILE.
	 */
	static final String PATH_HOOK = "profile.dat";

	/**
	 * Accepts a bare name or one already under the replay root with either separator, and appends
	 * the extension only once; "race" gives out/Replays\race.rpl, while out/Replays/race.rpl is
	 * returned unchanged.
	 */
	static String GetFullPathReplay( String sName_ )
	{
		String path = PATH_REPLAYS + "\\";
		String path2 = PATH_REPLAYS + "/";
		
		path = sName_.startsWith( path ) || sName_.startsWith( path2 ) ? sName_ : path + sName_;
		path = path.endsWith( EXT_REPLAY ) ? path : path + EXT_REPLAY;
		return path;
	}

	/**
	 * Resolves a save inside the current profile's folder, adding .sav if it is absent;
	 * SpeedwayGame.ms_oPlayerProfile must be non-null, because its nick is read unconditionally.
	 */
	static String GetFullPathSave( String sName_ )
	{
		String path = PATH_PROFILES + "\\" + SpeedwayGame.ms_oPlayerProfile.m_sNick;
		String path2 = PATH_PROFILES + "/" + SpeedwayGame.ms_oPlayerProfile.m_sNick;
		
		path = sName_.startsWith( path ) || sName_.startsWith( path2 ) ? sName_ : path + "\\" + sName_;
		path = path.endsWith( EXT_SAVE ) ? path : path + EXT_SAVE;
		return path;
	}
	 
	/**
	 * Resolves a name the same way as GetFullPathSave but adds no extension, and logs both the
	 * nick and the result.
	 */
	static String GetFullPathControl( String sName_ )
	{
		String path = PATH_PROFILES + "\\" + SpeedwayGame.ms_oPlayerProfile.m_sNick;
		String path2 = PATH_PROFILES + "/" + SpeedwayGame.ms_oPlayerProfile.m_sNick;
		
		path = sName_.startsWith( path ) || sName_.startsWith( path2 ) ? sName_ : path + "\\" + sName_;
		
		Game.CrashLogInfo("GetFullPathControl m_sNick= "+SpeedwayGame.ms_oPlayerProfile.m_sNick+"\n");
		Game.CrashLogInfo("GetFullPathControl = "+path+"\n");
		return path;
	}
	
	/**
	 * Lists profile folder names under the root that contain FILE_PROFILE, filtered by mode. With
	 * no current mode, it keeps profiles whose stored mode is absent or at most one character
	 * long; otherwise it keeps those whose stored mode equals the current one. Returns null when
	 * the search fails or nothing matches.
	 */
	static String[] GetProfiles()
	{
		Game.LogR("GetProfiles()!"+PATH_PROFILES+"\n");
		String[] foundfiles = FSFile._search(PATH_PROFILES, FILE_PROFILE, true);
		String[] files = null;
		
		if ( foundfiles == null )
			{
				Game.CrashLogInfo("files = NULL!\n");
				return null;
			}
		
		// Each found path is cut down to its folder name; out/Profiles/p1/profile.dat, 27
		// characters long, becomes substring(13, 15), which is p1.
		files = new String[foundfiles.length];
		
		Game.LogR("file NUM = "+foundfiles.length+"\n");
		
		// keep only the profile directory name between the root and the profile file
		for(int k=0;k<foundfiles.length;k++)
			files[k]=foundfiles[k].substring(PATH_PROFILES.length()+1, foundfiles[k].length()-FILE_PROFILE.length()-1);
			
		if ( files == null )
		{
			return null;
		}
		ArrayList dirs = new ArrayList();
		if ( SpeedwayGame.m_sMode == null )
		{
			for ( int i = 0; i < files.length; i++ )
			{
				// GetProfileMode yields null when the archive has no mode entry and an empty
				// string when reading fails, so both kinds of profile are listed while no mode is
				// active.
				String strMode = GetProfileMode( files[i] );
				if ( strMode == null )
				{
					dirs.add( files[i] );
					continue;
				}
				else if ( strMode.length() <= 1 )
				{
					dirs.add( files[i] );
					continue;
				}
			}
		}
		else
		{
			for ( int i = 0; i < files.length; i++ )
			{
				// Calling equals on the current mode tolerates a null result, and such profiles
				// are excluded.
				if ( SpeedwayGame.m_sMode.equals( GetProfileMode( files[i] ) ) )
				{
					dirs.add( files[i] );
				}
			}
		}
		if ( dirs.size() == 0 )
		{
			return null;
		}
		files = new String[dirs.size()];
		for ( int i = 0; i < files.length; i++ )
		{
			files[i] = (String)dirs.get(i);
		}
		return files;
	}
	
	/**
	 * Returns replay file names relative to the replay root with the extension kept, so
	 * out/Replays/race.rpl becomes race.rpl. Results starting with lowercase "replays" are dropped
	 * and the array is compacted; returns null when the search returns null.
	 */
	static String[] GetReplays()
	{
		String[] files = FSFile._search( PATH_REPLAYS, "*" + EXT_REPLAY, false );
		if ( files == null )
		{
			return null;
		}
		
		// s counts the names that survive, so the returned array has no null slots.
		int s=files.length;
		for (int i = 0; i < files.length; i++)
		{
			if(files[i].startsWith("replays"))
			{
				files[i]=null;
				s--;
			}
			else files[i] =  files[i].substring( PATH_REPLAYS.length() + 1, files[i].length() );
		}
			
			String[] returnFiles = new String[s];
			int k=0;
			for (int i = 0; i < files.length; i++)
			{
				if(files[i]!=null)
				{
					returnFiles[k]=files[i];
					k++;
				}
			}
		
		return returnFiles;
	}

	/**
	 * Works like GetReplays, but for .sav files in the current profile's folder, dropping results
	 * that start with "profiles"; a current profile is required.
	 */
	static String[] GetSaves()
	{
		String path = PATH_PROFILES + "\\" + SpeedwayGame.ms_oPlayerProfile.m_sNick;
		
		String[] files = FSFile._search( path, "*" + EXT_SAVE, false );
		if ( files == null )
		{
			return null;
		}
		int s=files.length;
		for (int i = 0; i < files.length; i++)
		{
			if(files[i].startsWith("profiles"))
			{
				files[i]=null;
				s--;
			}
			else files[i] =  files[i].substring( path.length() + 1, files[i].length() );
		}
			
			String[] returnFiles = new String[s];
			int k=0;
			for (int i = 0; i < files.length; i++)
			{
				if(files[i]!=null)
				{
					returnFiles[k]=files[i];
					k++;
				}
			}
		
		return returnFiles;
	}

	/**
	 * Registers the mode folder as a file source, then loads whichever of the rider texts, rider
	 * profiles and stadium scripts it holds, skipping absent files. The prefix test has no
	 * separator, so any name starting with Modes is used unchanged.
	 */
	static void LoadMode( String sName_ )
	{
		String dir = sName_.startsWith( PATH_MODES ) ? sName_ : PATH_MODES + "\\" + sName_;
		FSFile._add_source( dir, true, true, true );
		
		if ( FileSystem.Exists( dir + "\\" + "Texts_Riders.scr" ) )
		{
			SText.FromFile( dir + "\\" + "Texts_Riders.scr" );
		}
		if ( FileSystem.Exists( dir + "\\" + "playersNew.scr" ) )
		{
			SpeedwayGame.GetSingleton().LoadRiderProfiles( dir + "\\" + "playersNew.scr" );
		}
		if ( FileSystem.Exists( dir + "\\" + "stadiums.scr" ) )
		{
			SpeedwayGame.GetSingleton().LoadStadiums( dir + "\\" + "stadiums.scr" );
		}
	}
	
	/**
	 * Reads the archive's first zip entry, undoes the key shift and deserializes a PlayerProfile,
	 * which becomes the global current profile; a fresh SpeedwayInput is created either way. On
	 * any failure the global profile is set to null and null is returned.
	 */
	static PlayerProfile LoadProfile( String sName_ )
	{
		Game.CrashLogInfo("LoadProfile() "+sName_+"\n");
		String path = sName_.startsWith( PATH_PROFILES ) ? sName_ : PATH_PROFILES + "\\" + sName_;
		path += "\\" + FILE_PROFILE;
		
		PlayerProfile pp = null;
		try
		{
			FSInputStream input_stream = new FSInputStream( path );
			ZipInputStream zip_input_stream = new ZipInputStream( input_stream );
				
			// Only the first entry is read, which SaveProfile fills with the shifted profile by
			// writing "data" before the other entries.
			zip_input_stream.getNextEntry();
			
			byte[] data = zip_input_stream.readAllBytes();
			Game.CrashLogInfo("PROFILE read "+data.length+"\n");
					
			// decode
			for (int l = 0, k = 0; l < data.length; l++, k++)
			{
				if (k == CODE.length())
					k = 0;
				
			    data[l] += CODE.charAt(k);
			}
			ObjectInputStream in = new ObjectInputStream( new ByteArrayInputStream(data) );
			pp = (PlayerProfile)in.readObject();
			SpeedwayGame.ms_oPlayerProfile=pp;
			SpeedwayGame.m_oInput=new SpeedwayInput();
			
			in.close();
			zip_input_stream.closeEntry();
			zip_input_stream.close();
			input_stream.close();
			Game.LogR( "loaded " + path );
		}
		catch ( Exception e )
		{
			Game.LogR( "LoadProfileError " + e.getMessage() + "\n" );
		}
		SpeedwayGame.ms_oPlayerProfile=pp;
		SpeedwayGame.m_oInput=new SpeedwayInput();

		return pp;
	}
	
	/**
	 * Returns null when the replay file is absent; otherwise it reads the archive's first entry
	 * and returns GameType.GetInstance() cast to GameReplay.
	 */
	static GameReplay LoadReplay( String sName_ )
	{
		String path = GetFullPathReplay( sName_ );
		
		if ( !FSFile._exists( path ) )
		{
			return null;
		}
		
		try
		{
			FSInputStream input_stream = new FSInputStream( path );
			BufferedInputStream buf = new BufferedInputStream( input_stream, 8192 );
			
			ZipInputStream zip_input_stream = new ZipInputStream( buf );
			
			zip_input_stream.getNextEntry();
			ObjectInputStream in = new ObjectInputStream( zip_input_stream );
			
			in.readObject();
			in.close();
			
			zip_input_stream.closeEntry();
			zip_input_stream.close();
			input_stream.close();
			
			Game.LogR( "loaded " + path );
		}
		catch ( Exception e )
		{
		}
		return (GameReplay)GameType.GetInstance();
	}
	
	/**
	 * Returns null if the save file is absent; otherwise it deserializes the League from the
	 * archive's first entry, and if that fails it returns the League.GetInstance() result fetched
	 * at the start.
	 */
	static League LoadGame( String sName_ )
	{
		League gp = League.GetInstance();
		
		String path = GetFullPathSave( sName_ );
		
		if ( !FSFile._exists( path ) )
		{
			return null;
		}
		
		try
		{
			FSInputStream input_stream = new FSInputStream( path );
			BufferedInputStream buf = new BufferedInputStream( input_stream, 8192 );
			
			ZipInputStream zip_input_stream = new ZipInputStream( buf );
			
			zip_input_stream.getNextEntry();
			ObjectInputStream in = new ObjectInputStream( zip_input_stream );
			
			gp = (League)in.readObject();
			in.close();
			
			zip_input_stream.close();
			input_stream.close();
			
			Game.LogR( "loaded " + path );
		}
		catch ( Exception e )
		{
			Game.CrashLogError("LoadGame Error "+e.getMessage());
		}
		return gp;
	}
	
	// save ---------------
	
	static void SaveProfile( String sName_ )
	{
		// Writes the current global profile to the archive in its folder, creating the folder if
		// needed; does nothing when no profile is loaded.
		PlayerProfile pp = SpeedwayGame.ms_oPlayerProfile;
		ZipOutputStream zip = null;
		
		if ( pp == null )
		{
			return;
		}
		String path = sName_.startsWith( PATH_PROFILES ) ? sName_ : PATH_PROFILES + "\\" + sName_;
		
		FileSystem profile = new FileSystem(EngineFiles.Resolve(path).getPath());
		if ( !profile.exists() )
		{
		    profile.mkdirs();
		}
		
		path += "\\" + FILE_PROFILE;
		
		if ( !FSFile._exists( path ) )
		{
			GameObject.NewFile( path ).delete();
		}
		
		try
		{
			// encode -----
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			// A fresh object stream per entry gives each entry its own serialization header, so
			// readers can open an independent ObjectInputStream on any single entry.
			ObjectOutputStream out = new ObjectOutputStream( bout );
			out.writeObject( pp );
			out.close();
			
			byte[] data = bout.toByteArray();
			
			// enc
			for (int l = 0, k = 0; l < data.length; l++, k++)
			{
				if (k == CODE.length())
					k = 0;
				
			    data[l] -= CODE.charAt(k);
			}
			
			FSOutputStream input_stream = new FSOutputStream( path );
			zip = new ZipOutputStream( input_stream );
			
			// Entry order matters: LoadProfile reads only the first entry, so "data" must stay
			// first, while the info readers scan by name and accept any order after it.
			ZipEntry entry = new ZipEntry( "data" );
			zip.putNextEntry( entry );
			zip.write(data);
			zip.flush();
			zip.closeEntry();
			
			entry = new ZipEntry( "nfo" );
			zip.putNextEntry( entry );
			// The object stream is flushed but not closed, because closing it would close the zip
			// stream before the remaining entries are written.
			out = new ObjectOutputStream( zip );
			out.writeObject( pp.GetInfo() );
			out.flush();
			zip.closeEntry();

			entry = new ZipEntry( "nfoval" );
			zip.putNextEntry( entry );
			out = new ObjectOutputStream( zip );
			out.writeObject( pp.GetInfoValues() );
			out.flush();
			zip.closeEntry();
			
			// The mode entry is written only when a mode is active; without it GetProfileMode
			// returns null, which GetProfiles treats as belonging to the default mode.
			if (SpeedwayGame.m_sMode != null)
			{
				entry = new ZipEntry( "mode" );
				zip.putNextEntry( entry );
				out = new ObjectOutputStream( zip );
				out.writeObject( SpeedwayGame.m_sMode  );
				out.flush();
				zip.closeEntry();
			}

			zip.close();
		}
		catch ( Exception e )
		{
			Game.CrashLogError("SaveProfile: "+e.getMessage());
			// Closes the archive on failure so the output stream is released; errors from that
			// close are ignored.
			try { if ( zip != null ) zip.close(); } catch ( Exception e2 ) {}
		}
	}

	/**
	 * Writes the current game type's ReplayManager as "data", its info string as "nfo" and the
	 * active mode if there is one, following SaveProfile's layout but without the shift; skipped
	 * when there is no replay manager.
	 */
	static void SaveReplay( String sName_ )
	{
		Game.CrashLogInfo("SaveReplay()\n");
		
		ReplayManager rm = GameType.GetInstance().GetReplayManager();
		ZipOutputStream zip = null;
		
		if ( rm == null )
		{
			return;
		}
		
		String path = GetFullPathReplay( sName_ );
		
		if ( !FSFile._exists( path ) )
		{
			GameObject.NewFile( path ).delete();
		}
		
		try
		{
			FSOutputStream input_stream = new FSOutputStream( path );
			BufferedOutputStream buf = new BufferedOutputStream( input_stream, 8192 );
			zip = new ZipOutputStream( buf );
			
			ZipEntry entry = new ZipEntry( "data" );
			zip.putNextEntry( entry );
			ObjectOutputStream out = new ObjectOutputStream( zip );
			out.writeObject( rm );
			out.flush();
			zip.closeEntry();
			
			entry = new ZipEntry( "nfo" );
			zip.putNextEntry( entry );
			out = new ObjectOutputStream( zip );
			out.writeObject( rm.GetInfo() );
			out.flush();
			zip.closeEntry();
			
			if (SpeedwayGame.m_sMode != null)
			{
				entry = new ZipEntry( "mode" );
				zip.putNextEntry( entry );
				out = new ObjectOutputStream( zip );
				out.writeObject( SpeedwayGame.m_sMode  );
				out.flush();
				zip.closeEntry();
			}
			
			zip.close();
		}
		catch ( Exception e )
		{
			Game.CrashLogError("SaveReplay: "+e.getMessage());
			try { if ( zip != null ) zip.close(); } catch ( Exception e2 ) {}
		}
	}
	
	/**
	 * Saves the League singleton, only when one exists, as "data" plus its info string as "nfo" in
	 * the current profile's folder.
	 */
	static void SaveGame( String sName_ )
	{
		if ( !League.IsInstance() )
		{
			return;
		}
		League league = League.GetInstance();
		String path = GetFullPathSave( sName_ );
		ZipOutputStream zip = null;
		
		if ( !FSFile._exists( path ) )
		{
			GameObject.NewFile( path ).delete();
		}
		
		try
		{
			FSOutputStream input_stream = new FSOutputStream( path );
			BufferedOutputStream buf = new BufferedOutputStream( input_stream, 8192 );
			zip = new ZipOutputStream( buf );
			
			ZipEntry entry = new ZipEntry( "data" );
			zip.putNextEntry( entry );
			ObjectOutputStream out = new ObjectOutputStream( zip );
			out.writeObject( league );
			out.flush();
			zip.closeEntry();
			
			entry = new ZipEntry( "nfo" );
			zip.putNextEntry( entry );
			out = new ObjectOutputStream( zip );
			out.writeObject( league.GetInfo() );
			out.flush();
			zip.closeEntry();

			zip.close();
		}
		catch ( Exception e )
		{
			Game.CrashLogError("SaveGame: "+e.getMessage());
			try { if ( zip != null ) zip.close(); } catch ( Exception e2 ) {}
		}
	}
	
	/**
	 * Returns the "nfo" string of a profile archive: entries are skipped until one has that name;
	 * the result is null if none does, and an empty string if opening or reading throws.
	 */
	static String GetProfileInfo( String sSave_ )
	{
		Game.CrashLogInfo("GetProfileInfo("+sSave_+")\n");
		String path = sSave_.startsWith( PATH_PROFILES ) ? sSave_ : PATH_PROFILES + "\\" + sSave_;
		path += "\\" + FILE_PROFILE;
		
		String nfo = "";
		try
		{
			FSInputStream input_stream = new FSInputStream( path );
			ZipInputStream zip_input_stream = new ZipInputStream( input_stream );
			
			ZipEntry entry = zip_input_stream.getNextEntry();
			while ( entry != null  &&  !entry.getName().equals( "nfo" ) )
			{
				zip_input_stream.closeEntry();
				entry = zip_input_stream.getNextEntry();
			}
			
			if ( entry == null )
			{
				Game.CrashLogInfo("nfo entry = NULL\n");
				zip_input_stream.close();
				input_stream.close();
				return null;
			}
			  
				// The entry is read to its end before deserializing, so the object stream sees
				// only this entry's bytes.
				byte[] data = zip_input_stream.readAllBytes();
				ByteArrayInputStream bi = new ByteArrayInputStream(data);
			ObjectInputStream in = new ObjectInputStream( bi );
			nfo = (String)in.readObject();
			in.close();
			
			zip_input_stream.closeEntry();
			zip_input_stream.close();
			input_stream.close();
			
			Game.LogR( "loaded " + path );
		}
		catch ( Exception e )
		{
		}
		return nfo;
	}
	
	/**
	 * Performs the same scan for the "nfoval" entry written from GetInfoValues, with the same null
	 * and empty-string results; its log line reuses the GetProfileInfo label.
	 */
	static String GetProfileInfoValues( String sSave_ )
	{
		Game.CrashLogInfo("GetProfileInfo("+sSave_+")\n");
		String path = sSave_.startsWith( PATH_PROFILES ) ? sSave_ : PATH_PROFILES + "\\" + sSave_;
		path += "\\" + FILE_PROFILE;
		
		String nfo = "";
		try
		{
			FSInputStream input_stream = new FSInputStream( path );
			ZipInputStream zip_input_stream = new ZipInputStream( input_stream );
			
			ZipEntry entry = zip_input_stream.getNextEntry();
			while ( entry != null  &&  !entry.getName().equals( "nfoval" ) )
			{
				zip_input_stream.closeEntry();
				entry = zip_input_stream.getNextEntry();
			}
			
			if ( entry == null )
			{
				Game.CrashLogInfo("nfoval entry = NULL\n");
				zip_input_stream.close();
				input_stream.close();
				return null;
			}
			  
				byte[] data = zip_input_stream.readAllBytes();
				ByteArrayInputStream bi = new ByteArrayInputStream(data);
			ObjectInputStream in = new ObjectInputStream( bi );
			nfo = (String)in.readObject();
			in.close();
			
			zip_input_stream.closeEntry();
			zip_input_stream.close();
			input_stream.close();
			
			Game.LogR( "loaded " + path );
		}
		catch ( Exception e )
		{
		}
		return nfo;
	}

	/**
	 * Returns the stored mode name: null when the archive has no mode entry, an empty string when
	 * anything throws, and GetProfiles depends on that distinction.
	 */
	static String GetProfileMode( String sSave_ )
	{
		String path = sSave_.startsWith( PATH_PROFILES ) ? sSave_ : PATH_PROFILES + "\\" + sSave_;
		path += "\\" + FILE_PROFILE;
		
		String nfo = "";
		try
		{
			FSInputStream input_stream = new FSInputStream( path );
			ZipInputStream zip_input_stream = new ZipInputStream( input_stream );
			
			ZipEntry entry = zip_input_stream.getNextEntry();
			while ( entry != null  &&  !entry.getName().equals( "mode" ) )
			{
				zip_input_stream.closeEntry();
				entry = zip_input_stream.getNextEntry();
			}
			
			if ( entry == null )
			{
				zip_input_stream.closeEntry();
				zip_input_stream.close();
				input_stream.close();
				return null;
			}
			
			// the mode entry is written unencoded by SaveProfile
			byte[] data = zip_input_stream.readAllBytes();
			ObjectInputStream in = new ObjectInputStream( new ByteArrayInputStream(data) );
			nfo = (String)in.readObject();
			in.close();
			
			zip_input_stream.closeEntry();
			zip_input_stream.close();
			input_stream.close();
			
			Game.LogR( "loaded " + path );
		}
		catch ( Exception e )
		{
		}
		return nfo;
	}
	
	/**
	 * Reads the "nfo" string of a replay archive with the same scan and the same null and
	 * empty-string results as GetProfileInfo.
	 */
	static String GetReplayInfo( String sSave_ )
	{
		String path = GetFullPathReplay( sSave_ );
		
		String nfo = "";
		try
		{
			FSInputStream input_stream = new FSInputStream( path );
			ZipInputStream zip_input_stream = new ZipInputStream( input_stream );
			
			ZipEntry entry = zip_input_stream.getNextEntry();
			while ( entry != null  &&  !entry.getName().equals( "nfo" ) )
			{
				zip_input_stream.closeEntry();
				entry = zip_input_stream.getNextEntry();
			}
			
			if ( entry == null )
			{
				Game.CrashLogInfo("nfo entry = NULL\n");
				zip_input_stream.close();
				input_stream.close();
				return null;
			}
			
			byte[] data = zip_input_stream.readAllBytes();
			ByteArrayInputStream bi = new ByteArrayInputStream(data);
			ObjectInputStream in = new ObjectInputStream( bi );
				nfo = (String)in.readObject();
				in.close();
				
				zip_input_stream.closeEntry();
				zip_input_stream.close();
				input_stream.close();
				
				Game.LogR( "loaded " + path );
		}
		catch ( Exception e )
		{
		}
		return nfo;
	}
	
	/**
	 * Does the same for a save archive in the current profile's folder; the path is resolved
	 * before the try, so a missing current profile throws instead of returning an empty string.
	 */
	static String GetSaveInfo( String sSave_ )
	{
		String path = GetFullPathSave( sSave_ );
		
		String nfo = "";
		try
		{
			FSInputStream input_stream = new FSInputStream( path );
			ZipInputStream zip_input_stream = new ZipInputStream( input_stream );
			
			ZipEntry entry = zip_input_stream.getNextEntry();
			while ( entry != null  &&  !entry.getName().equals( "nfo" ) )
			{
				zip_input_stream.closeEntry();
				entry = zip_input_stream.getNextEntry();
			}
			
			if ( entry == null )
			{
				Game.CrashLogInfo("nfo entry = NULL\n");
				zip_input_stream.close();
				input_stream.close();
				return null;
			}
			  
				byte[] data = zip_input_stream.readAllBytes();
				ByteArrayInputStream bi = new ByteArrayInputStream(data);
			ObjectInputStream in = new ObjectInputStream( bi );
			nfo = (String)in.readObject();
			in.close();
			
			zip_input_stream.closeEntry();
			zip_input_stream.close();
			input_stream.close();
			
			Game.LogR( "loaded " + path );
		}
		catch ( Exception e )
		{
		}
		return nfo;
	}
}
