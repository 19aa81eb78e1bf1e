//=========================================================================================
// BannedIP
//=========================================================================================
class BannedIP
{
    String m_sIP = "";
    long m_nTimeStamp = 0; // 0 means permanent ban
    long m_nTimeInterval = 0; // ban duration, after this interval host can reenter server
    String m_sReason = "";
    BannedIP(String sIP, long nTime, float fInterval, String sReason)
    {
        m_sIP = sIP;
        // New and re-banned entries are set through the same Update path.
        Update(nTime, fInterval, sReason);
    }
    public void Update(long nTime, float fInterval, String sReason)
    {
        m_nTimeStamp = nTime;
        // Converts seconds to milliseconds. For example, 1.5f becomes 1500, and any fraction of a
        // millisecond is cut off.
        m_nTimeInterval = (long)(fInterval*1000);
        m_sReason = sReason;
    }
}
