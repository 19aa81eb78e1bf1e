/**
 * Holds four rider markers, ID_RIDER_0 to ID_RIDER_3, indexed by helmet number. Positioning a
 * marker also makes it visible, and any helmet number outside 0 to 3 is ignored. HideRiders hides
 * all four at once.
 */
public class RaceEnemies extends GUI
{
    private UIWindow[] m_tRiders = new UIWindow[4]; 

    RaceEnemies()
    {
        m_sFileName = "data\\menu\\scr\\GUI_RaceEnemies.scr";
    }
    
    public void OnInit()
    {
        super.OnInit();
        for (int i = 0; i < m_tRiders.length; i++)
            m_tRiders[i] = GetElem("ID_RIDER_" + i);
    }
    
    public void SetRiderPos(int nHelm_, Vector vPos_)
    {
        if(nHelm_ < 0 || nHelm_ > 3) return;
        // Markers are bound in OnInit, which must run before this.
        m_tRiders[nHelm_].SetPos(vPos_);
        if (!m_tRiders[nHelm_].IsVisible()) 
            m_tRiders[nHelm_].SetVisible(true);
    }
    
    public void HideRider(int nHelm_)
    {
        if(nHelm_ < 0 || nHelm_ > 3) return;
        if (m_tRiders[nHelm_].IsVisible()) 
            m_tRiders[nHelm_].Hide();
    }
    
    public void HideRiders()
    {
        for (int l = 0; l < m_tRiders.length; l++)
            m_tRiders[l].SetVisible(false);
    }
    
    public void SetRiderAlpha(int nHelm_, float fAlpha_)
    {
        if(nHelm_ < 0 || nHelm_ > 3) return;
        m_tRiders[nHelm_].SetAlpha(fAlpha_);
    }
}
