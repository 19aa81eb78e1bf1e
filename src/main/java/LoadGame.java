// load game menu
public class LoadGame extends MenuLoadSave
{
    public void OnInit()
    {
        super.OnInit();
        // Accept stays disabled until FillList finds at least one listed save.
        SetMode(1);
        m_oAccept.SetDisabled(true);
    }

    void OnAccept()
    {
        // m_cData holds the full file name that FillList stored as the item's data.
        if (m_oListBox.GetItemCount() <= 0)
            return;
        String file = (String)m_oListBox.GetSelected().m_cData;

        // An open garage is exited before loading. Only a successful load hides the menu and
        // re-enters the garage; after a failure the garage stays exited and only an error is
        // logged.
        if (SpeedwayGame.GetSingleton().m_GarageModule != null)
            SpeedwayGame.GetSingleton().ExitLeagueGarage(false);

        if (Saver.LoadGame(file) != null)
        {
            Hide();
            SpeedwayGame.GetSingleton().EnterLeagueGarage();
        }
        else
        {
            CrashLogError("Can't load save " + file);
        }
    }

    void FillList()
    {
        super.FillList();
        String[] files = Saver.GetSaves();
        // A null result disables both buttons and skips the sorting.
        if (files == null)
        {
            m_oAccept.SetDisabled(true);
            m_oDelete.SetDisabled(true);
            return;
        }

        // SORTING
        String[] sorted = SortByDate(files);

        for (int i = 0; i < (sorted.length); i++)
        {
            // The display name drops the last four characters; the full file name stays the item's
            // data for OnAccept.
            String name = sorted[i].substring(0, sorted[i].length() - 4);
            // The autosave is never listed, so if it is the only save both buttons end up
            // disabled.
            if (!name.equals(Saver.AUTO_SAVE))
                m_oListBox.AddItem("  " + name, sorted[i]);
        }

        if (m_oListBox.GetItemCount() > 0)
        {
            m_oAccept.SetDisabled(false);
            m_oDelete.SetDisabled(false);
            // Selecting index 0 picks the newest save after sorting, and OnSelect lets the menu
            // react to that choice.
            m_oListBox.SetSelection(0);
            OnSelect();
        }
        else
        {
            m_oAccept.SetDisabled(true);
            m_oDelete.SetDisabled(true);
        }
    }

    // sorts given file names by date, the latest getting to the front of the return array
    String[] SortByDate(String[] files)
    {
        // A bubble sort on the parallel arrays dates and store. A pair is swapped when its first
        // entry is older (CompareDates below 0), and passes repeat until one makes no swap. The
        // result is newest first, equal dates keep their order, and the input array is left
        // unreordered.
        if (files.length == 0)
            return files;

        String[] store = new String[files.length];
        String[] dates = new String[files.length];
        boolean bDone;

        // fill dates array
        for (int i = 0; i < files.length; i++)
        {
            // fill the arrays
            store[i] = files[i];
            dates[i] = GetDateFromFile(files[i]);

            Game.LogR("$$!$$ - \tfile: " + files[i] + " - " + dates[i] + "\n");
        }

        // now sort
        bDone = false;
        while (!bDone)
        {
            bDone = true;
            for (int i = 0; i < (files.length - 1); i++)
            {
                if (CompareDates(dates[i], dates[i + 1]) < 0)
                {
                    // OK, let's sort
                    String temp = dates[i];
                    dates[i] = dates[i + 1];
                    dates[i + 1] = temp;

                    // sort file names as well
                    temp = store[i];
                    store[i] = store[i + 1];
                    store[i + 1] = temp;

                    bDone = false;
                }
            }
        }

        return store;
    }

    // returns the date part (from two characters before the first dot
    // up to the seconds after the third colon) of Saver.GetSaveInfo for the given file
    String GetDateFromFile(String filename)
    {
        // The span runs from the two day digits before the first dot to the two digits after the
        // third colon of the whole info string, giving a "dd.mm.yyyy ... hh:mm:ss" form that the
        // Get* parsers below rely on.
        String strInfo = Saver.GetSaveInfo(filename);
        int iFirstColon = strInfo.indexOf(":");
        int iSecondColon = strInfo.indexOf(":", iFirstColon + 1);
        int iThirdColon = strInfo.indexOf(":", iSecondColon + 1);
        int iEnd = iThirdColon + 3;
        int iFirstDot = strInfo.indexOf(".");
        int iStart = iFirstDot - 2;
        return strInfo.substring(iStart, iEnd);
    }

    /**
     * Compares 2 dates.
     *
     * @return 1 - if date1 is bigger than date2
     * 0 - if they are equal
     * -1 - if date1 is less than date2
     */
    int CompareDates(String date1, String date2)
    {
        // split them into numbers
        int day1 = GetDay(date1);
        int month1 = GetMonth(date1);
        int year1 = GetYear(date1);
        int hour1 = GetHour(date1);
        int minute1 = GetMinute(date1);
        int second1 = GetSecond(date1);
        int day2 = GetDay(date2);
        int month2 = GetMonth(date2);
        int year2 = GetYear(date2);
        int hour2 = GetHour(date2);
        int minute2 = GetMinute(date2);
        int second2 = GetSecond(date2);

        LogR("$$!$$ - Comapring dates: " + date1 + " vs " + date2 + "\n");
        LogR("$$!$$ - " + day1 + "." + month1 + "." + year1 + "   " + hour1 + ":" + minute1 + ":" + second1 + "\n");
        LogR("$$!$$ - " + day2 + "." + month2 + "." + year2 + "   " + hour2 + ":" + minute2 + ":" + second2 + "\n");

        // compare them in a stupid way now
        if (year1 > year2)
            return 1;

        if (year1 < year2)
            return -1;

        if (month1 > month2)
            return 1;

        if (month1 < month2)
            return -1;

        if (day1 > day2)
            return 1;

        if (day1 < day2)
            return -1;

        if (hour1 > hour2)
            return 1;

        if (hour1 < hour2)
            return -1;

        if (minute1 > minute2)
            return 1;

        if (minute1 < minute2)
            return -1;

        if (second1 > second2)
            return 1;

        if (second1 < second2)
            return -1;

        // if we get to this point, then dates are actually equal
        return 0;
    }

    int GetYear(String date)
    {
        int iFirstDot = date.indexOf(".");
        int iSecondDot = date.indexOf(".", iFirstDot + 1);
        // The year is the four characters after the second dot.
        String str = date.substring(iSecondDot + 1, iSecondDot + 5);
        Integer i = new Integer(str);
        return i.intValue();
    }

    int GetMonth(String date)
    {
        int iFirstDot = date.indexOf(".");
        String str = date.substring(iFirstDot + 1, iFirstDot + 3);
        Integer i = new Integer(str);
        return i.intValue();
    }

    int GetDay(String date)
    {
        int iFirstDot = date.indexOf(".");
        String str = date.substring(iFirstDot - 2, iFirstDot);
        Integer i = new Integer(str);
        return i.intValue();
    }

    // hours may be 1 digit or 2 digits, so let's check
    int GetHour(String date)
    {
        int iFirstColon = date.indexOf(":");
        // A single-digit hour is preceded by a space, e.g. " 9", which is trimmed because new
        // Integer would throw NumberFormatException on it.
        String str = date.substring(iFirstColon - 2, iFirstColon);
        // if first character is white space, cut it
        String strFinal = "";
        if (str.startsWith(" "))
            strFinal = str.trim();
        else
            strFinal = str;

        Integer i = new Integer(strFinal);
        return i.intValue();
    }

    int GetMinute(String date)
    {
        int iFirstColon = date.indexOf(":");
        // Minutes are the two characters after the first colon, and seconds the two after the
        // second colon.
        String str = date.substring(iFirstColon + 1, iFirstColon + 3);
        Integer i = new Integer(str);
        return i.intValue();
    }

    int GetSecond(String date)
    {
        int iFirstColon = date.indexOf(":");
        int iSecondColon = date.indexOf(":", iFirstColon + 1);
        String str = date.substring(iSecondColon + 1, iSecondColon + 3);
        Integer i = new Integer(str);
        return i.intValue();
    }
}
