import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Holds the CRC check entries read from the script file and answers CRC queries. On the server it
 * answers from these entries. Elsewhere every query is computed fresh.
 */
public class CRCCalculationManager{
	java.util.Vector			m_Files = null;
	boolean						m_bServer = false;

	static java.util.Vector		m_PrecalculatedFiles = null;
	static String				m_ScriptFile = "Data/AuthorizationCRC.scr";

	/**
	 * The list must exist before parsing, because ParseCRCSctipFile only adds entries while
	 * m_Files is not null.
	 */
	CRCCalculationManager(){
		m_Files = new java.util.Vector( 10 );
		ParseCRCSctipFile( m_ScriptFile );
	}

	public void Acquire( boolean bServer ){
		m_bServer = bServer;
	}

	
//******************** parsing
	public void ParseCRCSctipFile( String sFileName ){
		ParseKeyword cRoot = GameObject.ParseFile( sFileName );
		if( cRoot != null ){
			ParseKeyword cKey = null;
			// Top-level keywords are walked as siblings. Only CheckPath (a directory search) and
			// CheckFile (a single file) open an entry, and any other keyword is skipped.
			for( cKey = cRoot; cKey != null; cKey = cKey.GetNext() ){
				boolean bSubParse = false;
				boolean bPath = false;
				
				if( cKey.Equals("CheckPath") ){
					bSubParse = true;
					bPath = true;
				}
				if( cKey.Equals("CheckFile") ){
					bSubParse = true;
					bPath = false;
				}
				// When a sub-keyword is absent, the defaults are variation 0 to 0, one cached
				// value, an empty file name, file system on and no wildcard.
				if( bSubParse ){
					int nStartVar = 0;
					int nEndVar = 0;
					int nQueryQuantity = 1;
					String sFile = "";
					boolean bFileSystem = true;
					String sWildcard = null;
					
					ParseKeyword cKey2 = null;
					for( cKey2 = cKey.GetChild(); cKey2 != null; cKey2 = cKey2.GetNext() ){
						if( cKey2.Equals("StartEndVariation") ){
							nStartVar = cKey2.GetIParam( 0 );
							nEndVar = cKey2.GetIParam( 1 );
						}
						else if( cKey2.Equals("QueryCacheQuantity") ){
							nQueryQuantity = cKey2.GetIParam( 0 );
						}
						else if( cKey2.Equals("File") ){
							sFile = cKey2.GetSParam( 0 );
						}
						else if( cKey2.Equals("NoFileSystem") ){
							bFileSystem = false;
						}
						else if( cKey2.Equals("Wildcard") ){
							sWildcard = cKey2.GetSParam( 0 );
						}
					}
					if( m_Files != null ){
						m_Files.addElement( new CRCFile( sFile, sWildcard, bPath, bFileSystem, nStartVar, nEndVar, nQueryQuantity ) );
						Game.LogR( "$$!$$ new CRC: " + sFile + "," + sWildcard + "," + bPath + "," + bFileSystem + "," + nStartVar + "," + nEndVar + "," + nQueryQuantity + "\n" );
					}
				}
			}
			// The parse tree is released only after every entry has been built.
			cRoot.delete();
		}
	}

	static boolean	bInitPrecalculatedFiles = false;

	/**
	 * Runs once per process, and the flag is set even when the script CRC does not match, so later
	 * calls never retry. m_PrecalculatedFiles stays null unless the script's CRC equals the fixed
	 * value, and then GetPrecalcFiles always returns null.
	 */
	static void InitPrecalculatedFiles(){
		if( bInitPrecalculatedFiles ){
			return;
		}
		int nScriptCRC = GameObject.FileCRC32( m_ScriptFile, 0, -1 );
		if( nScriptCRC == -1704917510 ){	
			m_PrecalculatedFiles = new java.util.Vector(6);
		}
		bInitPrecalculatedFiles = true;
	}

	//****************************** Save precalculated files serial numbers
	void SavePrecalculatedFiles(){
		for( int k=0; k<m_Files.size(); k++ ){
			CRCFile cFile = null;
			cFile = (CRCFile)m_Files.elementAt(k);
			if( cFile.m_bFileSystem && cFile.m_bPath ){
				String[] aFiles = null;
				if( cFile.m_sFile != null ){
					String sFileName = "Data/" + cFile.m_sFile;
					aFiles = FSFile._search( sFileName, cFile.m_sWildcard, true );
					if( aFiles != null ){
						String sName = sFileName.replace('\\','_');
						sName = sName.replace('/','_');
						Game.LogR( "$$!$$ -> " + sName + "\n" );
						try {
							DataOutputStream output = new DataOutputStream( new FileOutputStream( sName ) );
							//write in # of files for next goround
							output.writeInt( aFiles.length );
							//write the array of files and their crc32
							for( int i=0; i<aFiles.length; i++ ){
								output.writeUTF( aFiles[i] );
								
								int nMax = cFile.m_nStartVariation;
								long nFileLen = FSFile._length(aFiles[i]);
								// Offsets are capped by the file length. For a 5-byte file and
								// variation 10, nMax is 5, giving offsets 0 to 4.
								if( nFileLen -1 < nMax ){
									nMax = (int)nFileLen;
								}
								output.writeLong( nFileLen );
								output.writeInt( nMax );

								
								for( int j=0; j<nMax ; j++ ){								
									int c = GameObject.FileCRC32( aFiles[i], j, -1 );
									output.writeInt( 0 );
									output.writeInt( c );
								}
							}
							output.close();
							GameObject.CrashLogInfo( "Done.\n" );
						}
						catch (Exception e) {
						    GameObject.CrashLogError("error in waypoints writing!");
						    e.printStackTrace();
						}

					}
				}
			}
		}
	}

	//***************************** Save file CRC at precalculated points for current version
	// Copies the precalculated CRC file to "<name>_", replacing each stored current CRC with the
	// CRC of the installed file at that point and keeping the stored fake CRC.
	void SavePrecalculatedFilesCurrentCRC( String sFileName ){
			try {
				DataInputStream input = new DataInputStream( new FileInputStream( "Data/" + sFileName ) );
				DataOutputStream output = new DataOutputStream( new FileOutputStream( "Data/" + sFileName + "_" ) );
				// input precalculated crc file values to check, to fill out current crc values
				int nFiles = input.readInt();
				output.writeInt( nFiles );
				for(int i=0; i<nFiles; i++ ){
					String sFile = input.readUTF();
					output.writeUTF( sFile );
					long nFileLen = input.readLong();
					output.writeLong( nFileLen );
					int nVals = input.readInt();
					output.writeInt( nVals );
					for(int j=0; j<nVals; j++ ){
						int nCurrent = input.readInt();
						int nFake = input.readInt();
						nCurrent = GameObject.FileCRC32( sFile, j, -1 );
						output.writeInt( nCurrent );
						output.writeInt( nFake );
					}
				}
				input.close();
				output.close();
			}
			catch (Exception e) {
				GameObject.CrashLogError( "No file <" + sFileName + ">\n" );
			    e.printStackTrace();
			}
			
	}

	//******************************************************** get precalculated files
	static CRCPrecalulatedFiles GetPrecalcFiles( String sFileName ){
		// Names are matched after '\\' and '/' are turned into '_', the same mapping
		// SavePrecalculatedFiles uses. Returns null when the list was never created or no entry
		// has the name.
		if( m_PrecalculatedFiles == null ){
			return null;
		}
		String sName = sFileName.replace('\\','_');
		sName = sName.replace('/','_');
		int i = 0;
		for(i=0; i<m_PrecalculatedFiles.size(); i++ ){
			CRCPrecalulatedFiles cFiles = (CRCPrecalulatedFiles)m_PrecalculatedFiles.elementAt(i);
			if( cFiles.sName.equals(sName) ){
				return cFiles;
			}
		}
		return null;
	}

	/**
	 * On the server, returns the CRC of the first entry matching file name, path flag and
	 * file-system flag. The wildcard is not compared. Returns 0 when nothing matches.
	 */
	int GetCRC( String sFile, String sWildcard, boolean bPath, int nStart, int nEnd, boolean bFileSystem ){
		if( !m_bServer ){
			return GetQuickCRC( sFile, sWildcard, bPath, nStart, nEnd, bFileSystem );
		}
		int nCRC = 0;
		for(int i=0; i<m_Files.size(); i++ ){
			CRCFile cFile = (CRCFile)m_Files.elementAt(i);
			if( cFile.m_sFile.equals(sFile) && cFile.m_bPath == bPath && cFile.m_bFileSystem == bFileSystem ){
				return cFile.GetCRC(nStart,nEnd);
			}
		}
		return nCRC;
	}

	/**
	 * Builds an uncached entry, so each call reads the files again.
	 */
	int GetQuickCRC( String sFile, String sWildcard, boolean bPath, int nStart, int nEnd, boolean bFileSystem ){
		CRCFile cCRC = new CRCFile( sFile, sWildcard, bPath, bFileSystem );
		return cCRC.GetCRC( nStart, nEnd );
	}

}
