/**
 * Builds and answers a file-checksum challenge. ComposeQuery takes one cached random CRC value for
 * each file listed by a shared CRCCalculationManager, plus the current map name. PackQueryFreeMsg
 * sends each file's description and, for CRCValue entries, only the byte range, never the CRC.
 * UnPackQueryFreeMsg rebuilds the list on the other side as CRCFileReceived entries.
 * CalculateResult adds up the CRC of every entry of either kind, then adds the map CRC, so both
 * sides can compare the same kind of sum.
 */
public class AuthorizationQuery extends AuthorizationQueryBase
{
    public AuthorizationQuery(){}

    /**
     * Shared by all instances: it is created at the first compose and then reused, and
     * PackQueryFreeMsg reads its file list again.
     */
    static CRCCalculationManager m_CRC = null;
    /**
     * Holds one entry per file, in the manager's file order: values from GetCachedRandomCRCValue
     * after composing, CRCFileReceived objects after unpacking.
     */
    java.util.Vector m_CRCFiles = null;
    String m_MapName = "";

    //--- Compose
    void ComposeQuery()
    {
        if (m_CRC == null) m_CRC = new CRCCalculationManager();
        m_CRCFiles = new java.util.Vector(m_CRC.m_Files.size());
        for (int i = 0; i < m_CRC.m_Files.size(); i++)
        {
            CRCFile cFile = (CRCFile)m_CRC.m_Files.elementAt(i);
            m_CRCFiles.addElement(cFile.GetCachedRandomCRCValue());
        }
        // Keeps the map name as it was at compose time, so the query stays tied to that map.
        m_MapName = new String(ServerCreator.sm_cServerInfo.m_sMapName);
    }

    //--- Calculate result
    int CalculateResult()
    {
        // The sum wraps on int overflow. For example, entries 5 and 7 with a map CRC of 3 give 15.
        int nCRC = 0;
        for (int i = 0; i < m_CRCFiles.size(); i++)
        {
            Object cCRC = m_CRCFiles.elementAt(i);
            // An entry of neither type adds nothing to the sum.
            if (cCRC instanceof CRCFileReceived)
            {
                int c = ((CRCFileReceived)cCRC).GetCRC();
                nCRC += c;
                GameObject.CrashLogInfo("[AuthorizationQuery.CalculateResult] CRCFileReceived=" + c + " sFile=" + ((CRCFileReceived)cCRC).m_sFile + "\n");
            }
            if (cCRC instanceof CRCValue)
            {
                nCRC += ((CRCValue)cCRC).nCRC;
                GameObject.CrashLogInfo("[AuthorizationQuery.CalculateResult] CRCValue=" + ((CRCValue)cCRC).nCRC + "\n");
            }
        }
        // The map CRC is looked up by name, so both sides must have the same map for the sums to
        // match.
        int cmap = NetServerInfo.GetMapCRC(m_MapName);
        nCRC += cmap;
        GameObject.CrashLogInfo("[AuthorizationQuery.CalculateResult] map crc=" + cmap + "\n");
        GameObject.CrashLogInfo("[AuthorizationQuery.CalculateResult] nCRC=" + nCRC + "\n");
        return nCRC;
    }

    //--- Check result
    public boolean CheckResult(int nValueToCheck)
    {
        // GetResult computes and caches the sum on first use.
        if (GetResult() == nValueToCheck)
            return true;
        else
            return false;
    }

    //--- Pack query to free message
    void PackQueryFreeMsg(GameObject cMessager)
    {
        // The count goes first so the unpacker knows how many file records follow.
        GameObject.FreeMessagePackInt(m_CRCFiles.size());
        for (int i = 0; i < m_CRCFiles.size(); i++)
        {
            // Pairs index i of the manager's list with index i of m_CRCFiles, which needs both
            // lists unchanged in length and order since ComposeQuery.
            CRCFile cFile = (CRCFile)m_CRC.m_Files.elementAt(i);
            GameObject.FreeMessagePackString(cFile.m_sFile);
            GameObject.FreeMessagePackStringBool(cFile.m_sWildcard);
            GameObject.FreeMessagePackBoolean(cFile.m_bPath);
            GameObject.FreeMessagePackBoolean(cFile.m_bFileSystem);
            Object cCRC = m_CRCFiles.elementAt(i);
            if (cCRC instanceof CRCValue)
            {
                // Only the range is sent, so the peer's sum comes from its own GetCRC on
                // CRCFileReceived.
                GameObject.FreeMessagePackInt(((CRCValue)cCRC).nStart);
                GameObject.FreeMessagePackInt(((CRCValue)cCRC).nEnd);
                // Do not pack ((CRCValue)cCRC).nCRC
            }
        }
        GameObject.FreeMessagePackString(m_MapName);
    }

    //--- UnPack query from free message
    void UnPackQueryFreeMsg(GameObject cMessager)
    {
       // Fields are read in the same order PackQueryFreeMsg wrote them.
       int nFiles = GameObject.FreeMessageUnPackInt();
        m_CRCFiles = new java.util.Vector();
        for (int i = 0; i < nFiles; i++)
        {
            String sFile;
            String sWildcard;
            boolean bPath;
            boolean bFileSystem;
            int nStart;
            int nEnd;
            sFile = "";
            sWildcard = null;
            bPath = false;
            bFileSystem = false;
            nStart = 0;
            nEnd = 0;
            sFile = GameObject.FreeMessageUnPackString();
            sWildcard = null;
            // The wildcard may come back null, which is why it uses the StringBool variant.
            sWildcard = GameObject.FreeMessageUnPackStringBool(sWildcard);
            bPath = GameObject.FreeMessageUnPackBoolean();
            bFileSystem = GameObject.FreeMessageUnPackBoolean();
            nStart = GameObject.FreeMessageUnPackInt();
            nEnd = GameObject.FreeMessageUnPackInt();
            CRCFileReceived cFileRecv = new CRCFileReceived(sFile, sWildcard, bPath, bFileSystem, nStart, nEnd);
            m_CRCFiles.addElement(cFileRecv);
        }
        // The map name is read last, matching where the packer put it.
        m_MapName = GameObject.FreeMessageUnPackString();
    }
}
