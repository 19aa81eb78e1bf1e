// replay menu
public class LoadReplay extends MenuLoadSave
{
    public void OnInit()
    {
        super.OnInit();
        // Unlike LoadGame, Accept is not disabled here; FillList sets both buttons.
        SetMode(4);
    }

    void OnAccept()
    {
        if (m_oListBox.GetItemCount() <= 0)
            return;
        String file = (String)m_oListBox.GetSelected().m_cData;
        // The game type is set before loading and stays 8 even when LoadReplay fails.
        GameType.ms_GameType = 8;
        if (Saver.LoadReplay(file) != null)
        {
            Hide();
        }
        else
        {
            CrashLogError("Can't load replay " + file);
        }
    }

    void FillList()
    {
        super.FillList();
        String[] files = Saver.GetReplays();
        if (files == null)
        {
            m_oAccept.SetDisabled(true);
            m_oDelete.SetDisabled(true);
            return;
        }

        // Replays are listed in the order GetReplays returns, unsorted and with none excluded; the
        // display name drops the last four characters.
        for (int i = 0; i < (files.length); i++)
        {
            String name = files[i].substring(0, files[i].length() - 4);
            m_oListBox.AddItem("  " + name, files[i]);
        }

        if (m_oListBox.GetItemCount() > 0)
        {
            m_oAccept.SetDisabled(false);
            m_oDelete.SetDisabled(false);
            m_oListBox.SetSelection(0);
            OnSelect();
        }
        else
        {
            m_oAccept.SetDisabled(true);
            m_oDelete.SetDisabled(true);
        }
    }
}
