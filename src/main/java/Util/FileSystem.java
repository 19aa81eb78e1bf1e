/*
 * Extends java.io.File with helpers that list a directory's entries filtered to subdirectories, to
 * regular files, or to regular files whose names end in a given suffix. Each filter rebuilds an
 * entry's full path from getAbsolutePath(), a slash and the entry name, then tests it through a
 * fresh File. The static methods wrap a path string in a FileSystem and delegate to the matching
 * instance method.
 */
package Util;

import java.io.File;
import java.util.ArrayList;

public class FileSystem extends File {

	/**
	 * File implements Serializable, so this subclass declares its own stream version id.
	 */
	static final long serialVersionUID = 666L;

	public FileSystem(String sPath_) {
		super( sPath_ );
	}

	public FileSystem(String sPath_, String sArg_) {
		super( sPath_, sArg_ );
	}

	/**
	 * Returns null both when list() fails, such as for a non-directory, and when no entry is a
	 * subdirectory. Callers must null-check and will never receive an empty array.
	 */
	public String[] DirList() {
		String list[] = this.list();
		if( list == null )
			return null;

		ArrayList dirs = new ArrayList();
		String sBuff;
		File file;

		for( int i=0; i<list.length; i++ ) {
			// Joining with a slash works because Java's File accepts a forward slash as a
			// separator on every platform.
			sBuff = new String( this.getAbsolutePath() );
			sBuff += "/";
			sBuff += list[i];
			file = new File( sBuff );
			if( file.isDirectory() )
				dirs.add( list[i] );
		}

		if( dirs.size() == 0 )
			return null;

		// Copies into a String[] by hand because the raw ArrayList only yields Objects.
		list = new String[dirs.size()];
		for( int i=0; i<list.length; i++ )
			list[i] = (String)dirs.get( i );

		return list;
	}

	/**
	 * Unlike DirList, this returns an empty array, not null, when the directory has no regular
	 * files. It still returns null if list() fails.
	 */
	public String[]  FileList() {
		String list[] = this.list();
		if( list == null )
			return null;

		ArrayList dirs = new ArrayList();
		String sBuff;
		File file;

		for( int i=0; i<list.length; i++ ) {
			sBuff = new String( this.getAbsolutePath() );
			sBuff += "/";
			sBuff += list[i];
			file = new File( sBuff );
			if( file.isFile() ) {
				dirs.add( list[i] );
			}
		}

		list = new String[dirs.size()];
		for( int i=0; i<list.length; i++ )
			list[i] = (String)dirs.get( i );

		return list;
	}

	public String[]  FileListExt( String sExt_ ) {
		// A null suffix becomes the empty string, which every name ends with, so the call then
		// behaves like FileList.
		if( sExt_ == null )
			sExt_ = new String( "" );

		String list[] = this.list();
		if( list == null )
			return null;

		ArrayList dirs = new ArrayList();
		String sBuff;
		File file;

		for( int i=0; i<list.length; i++ ) {
			sBuff = new String( this.getAbsolutePath() );
			sBuff += "/";
			sBuff += list[i];
			file = new File( sBuff );
			// endsWith is case-sensitive and checks the raw suffix, so "txt" matches both "a.txt"
			// and "atxt", while ".txt" matches only the first.
			if( file.isFile() && list[i].endsWith( sExt_ ) ) {
				dirs.add( list[i] );
			}
		}

		list = new String[dirs.size()];
		for( int i=0; i<list.length; i++ )
			list[i] = (String)dirs.get( i );

		return list;
	}

	public static String[] DirList( String sPath_ ) {
		FileSystem fs = new FileSystem( sPath_ );
		return fs.DirList();
	}

	public static String[] FileList( String sPath_ ) {
		FileSystem fs = new FileSystem( sPath_ );
		return fs.FileList();
	}

	public static String[] FileList( String sPath_, String sExt_ ) {
		FileSystem fs = new FileSystem( sPath_ );
		return fs.FileListExt( sExt_ );
	}

	/**
	 * The boolean result of delete() is dropped, so a failed deletion goes unreported.
	 */
	public static void Delete( String sPath_ ) {
		FileSystem fs = new FileSystem( sPath_ );
		fs.delete();
	}

	public static boolean Exists( String sPath_ ) {
		FileSystem fs = new FileSystem( sPath_ );
		return fs.exists();
	}


	/**
	 * Every call returns 0, so a sort using this method treats all entries as equal and, with a
	 * stable sort, keeps their input order.
	 */
	public int compareTo(File arg0) {
		return 0;
	}

}
