import java.io.DataInputStream;
import java.io.FileInputStream;

class CRCPrecalulatedFiles{
	
	String						sName = null;
	CRCPrecalulatedFile[]		aFiles = null;

	/**
	 * Reads the layout that CRCCalculationManager writes. On a read error the exception is only
	 * logged, and aFiles stays null if the file count was never read.
	 */
	CRCPrecalulatedFiles( String sFileName ){
		sName = new String(sFileName);
		try {
			DataInputStream input = new DataInputStream( new FileInputStream( "Data/" + sFileName ) );
			int nFiles = input.readInt();
			aFiles = new CRCPrecalulatedFile[nFiles];
			for(int i=0; i<nFiles; i++ ){
				aFiles[i] = new CRCPrecalulatedFile();
				aFiles[i].sFile = input.readUTF();
				aFiles[i].nFileLen = input.readLong();
				int nVals = input.readInt();
				aFiles[i].aCRCFake = new int[nVals];
				aFiles[i].aCRCCurrent = new int[nVals];
				for(int j=0; j<nVals; j++ ){
					aFiles[i].aCRCCurrent[j] = input.readInt();
					aFiles[i].aCRCFake[j] = input.readInt();
				}
			}
			input.close();
		}
		catch (Exception e) {
			GameObject.CrashLogError( "No file <" + sFileName + ">\n" );
		    e.printStackTrace();
		}
	}

	/**
	 * The start offset is clamped to 0 as in CalcFileCRC. Returns 0 when the file is not listed,
	 * when the offset has no stored value, or, when the current CRC is checked, when the installed
	 * file differs.
	 */
	int GetCRC( String sFile, int nStart, boolean bNoCurrentCRC ){
		for(int i=0; i<aFiles.length; i++ ){
			if( aFiles[i].sFile.equals(sFile) ){
				int s = 0;
				if( nStart < aFiles[i].nFileLen -1 ){
					s = nStart;
				}
				if( s < aFiles[i].aCRCFake.length ){
					if( bNoCurrentCRC ){
						return aFiles[i].aCRCFake[s];
					} else{
						int nCRCCurrent = GameObject.FileCRC32( sFile, s, -1 );	
						if( aFiles[i].aCRCCurrent[s] == nCRCCurrent ){
							return aFiles[i].aCRCFake[s];
						}
					}
				}
				return 0;
			}
		}
		return 0;
	}

	String[] GetAllFiles(){
		if( aFiles == null ){
			return null;
		}
		String[] aAll = new String[aFiles.length];
		for(int i=0; i<aFiles.length; i++ ){
			aAll[i] = aFiles[i].sFile;
		}
		return aAll;
	}

}
