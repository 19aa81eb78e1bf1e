/**
 * Keeps the requested offsets so that GetCRC always recomputes the same range.
 */
class CRCFileReceived extends CRCFileBase{
	int				m_nStart = 0;
	int				m_nEnd = 0;

	CRCFileReceived( String sFile, String sWildcard, boolean bPath, boolean bFileSystem, int nStart, int nEnd ){
		m_sFile = sFile;
		m_sWildcard = sWildcard;
		m_bPath = bPath;
		m_bFileSystem = bFileSystem;
		m_nStart = nStart;
		m_nEnd = nEnd;
	}

	int GetCRC(){
		return CalcFileCRC( m_nStart, m_nEnd );
	}
}
