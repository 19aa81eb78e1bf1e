class CRCFileBase{

	String		m_sFile = null;
	String		m_sWildcard = null;
	boolean		m_bPath = false;
	boolean		m_bFileSystem = true;

	/**
	 * Outside the file system, the name is passed as is. For a path, the CRCs of all found files
	 * are summed, with int overflow wrapping. Otherwise the single file under "Data/" is checked
	 * from nStart to nEnd. Returns 0 when m_sFile is null or a search finds nothing.
	 */
	protected int CalcFileCRC( int nStart, int nEnd ){
		int nCRC = 0;
		if( !m_bFileSystem ){
			if( m_sFile != null ){
				nCRC = GameObject.FileCRC32NoFileSystem( m_sFile, nStart, nEnd );
			}
		}
		// in filesystem sum the CRCs of all files found in the path
		else if( m_bPath ){
			nCRC = 0;
			String[] aFiles = null;
			if( m_sFile != null ){
				String sFileName = "Data/" + m_sFile;				
				CRCPrecalulatedFiles cPrecalcFiles = CRCCalculationManager.GetPrecalcFiles( sFileName );
				if( cPrecalcFiles == null ){
					aFiles = FSFile._search( sFileName, m_sWildcard, true );
				}
				else{
					aFiles = cPrecalcFiles.GetAllFiles();
					// A set that failed to load has no file list. The search is used instead and
					// the set is dropped, so the loop below reads real files.
					if( aFiles == null ){
						aFiles = FSFile._search( sFileName, m_sWildcard, true );
						cPrecalcFiles = null;
					}
				}
				if( aFiles != null ){
					for( int i=0; i<aFiles.length; i++ ){
						int c = 0;
						boolean b = false;
						if( cPrecalcFiles != null ){
							// Only the "Player" and "Physics" paths compare the installed file's
							// CRC before using the stored value.
							boolean bNoCurrentCRC = !( m_sFile.equals("Player") || m_sFile.equals("Physics") );								
							c = cPrecalcFiles.GetCRC( aFiles[i], nStart, bNoCurrentCRC );
						}
						else{
							long nFileLen = FSFile._length( aFiles[i] );
							int s = 0;
							// A start at or past the last byte falls back to 0, e.g. nStart 10 on
							// a 10-byte file reads from 0. Each file is read to its end, and nEnd
							// is not used here.
							if( nStart < nFileLen -1 ){
								s = nStart;
							}
							int e = -1;
							c = GameObject.FileCRC32( aFiles[i], s, e );
							GameObject.CrashLogInfo( "File <" + aFiles[i] + "> CRC <" + c + "> nStart <" + s + "> nFileLen=" + nFileLen + "\n" );
						}
						nCRC += c;
					}
					return nCRC;
				}
			}
		}
		else if( m_sFile != null ){
			String sFileName = "Data/" + m_sFile;
			nCRC = GameObject.FileCRC32( sFileName, nStart, nEnd );
		}
		return nCRC;
	}

}
