/**
 * One checked file or path. A cached entry keeps CRCs computed up front for random start offsets.
 */
class CRCFile extends CRCFileBase{

	boolean			m_bCached = false;
	int				m_nStartVariation = 0;
	java.util.Vector	m_Values = new java.util.Vector(10);

	CRCFile( String sFile, String sWildcard, boolean bPath, boolean bFileSystem ){
		m_sFile = sFile;
		m_sWildcard = sWildcard;
		m_bPath = bPath;
		m_bFileSystem = bFileSystem;
		m_bCached = false;
	}	

	// this construstor to create new entry for cached CRC calculation values. "nQuantity" values
	// of CRC in range 0...nStart will be cached in memory
	CRCFile( String sFile, String sWildcard, boolean bPath, boolean bFileSystem, int nStart, int nEnd, int nQuantity ){
		m_sFile = sFile;
		m_sWildcard = sWildcard;
		m_bPath = bPath;
		m_bFileSystem = bFileSystem;
		m_bCached = true;
		m_nStartVariation = nStart;
		// Construction reads the file nQuantity times. Each value gets a random start drawn from
		// m_nStartVariation and end -1, and nEnd is ignored, so two values can share a start.
		for(int i=0; i<nQuantity; i++ ){
			CRCValue cVal = new CRCValue();
			cVal.nStart = GameMode.RandomInt( m_nStartVariation );
			cVal.nEnd = -1;
			cVal.nCRC = CalcFileCRC( cVal.nStart, cVal.nEnd );
			m_Values.addElement( cVal );
		}
	}

	CRCValue GetCachedRandomCRCValue(){
		return (CRCValue)m_Values.elementAt( GameObject.RandomInt( m_Values.size() ) );
	}

	/**
	 * A cached value is used only when both start and end match it exactly. Any other pair is
	 * computed from the files.
	 */
	int GetCRC( int nStart, int nEnd ){
		if( m_bCached ){
			int i=0;
			for(i=0; i<m_Values.size(); i++ ){
				CRCValue cVal = (CRCValue)m_Values.elementAt( i );
				if( cVal.nStart == nStart && cVal.nEnd == nEnd ){
					return cVal.nCRC;
				}
			}
			return CalcFileCRC( nStart, nEnd );
		} else{
			return CalcFileCRC( nStart, nEnd );
		}
	}

}
