/**
 * The race screen: the order of the riders, the lap and the time while a race runs. In the
 * replay and in the watch-the-others mode after the player's finish only the order is kept.
 */
public class RaceStats extends GUI
{
	static final String ID_POS_ = "ID_POS_";
	static final String ID_LAP = "ID_LAP";
	static final String ID_TIME = "ID_TIME";

	static final int MODE_RACE = 0;
	static final int MODE_SHOW_RESULTS = 1;
	static final int MODE_REPLAY = 2;

	int m_nMode = MODE_RACE;

	RaceStats()
	{
		m_sFileName = "data\\menu\\scr\\GUI_RaceStats.scr";
	}

	void SetRaceMode()
	{
		m_nMode = MODE_RACE;
		SetLineVisible(ID_LAP, true);
		SetLineVisible(ID_TIME, true);
	}

	void SetShowResultsMode()
	{
		m_nMode = MODE_SHOW_RESULTS;
		SetLineVisible(ID_LAP, false);
		SetLineVisible(ID_TIME, false);
	}

	void SetReplayMode()
	{
		m_nMode = MODE_REPLAY;
		SetLineVisible(ID_LAP, false);
		SetLineVisible(ID_TIME, false);
	}

	void SetLineVisible(String sId_, boolean bVisible_)
	{
		UIWindow w = GetElem(sId_);
		if (w != null)
			w.SetVisible(bVisible_);
	}

	/**
	 * Rewrites the lines from the riders in race order.
	 */
	void Refresh(RaceRiders riders_, float fTime_)
	{
		for (int i = 0; i < 4; i++)
		{
			UIStatic line = (UIStatic)GetElem(ID_POS_ + i);
			if (line == null)
				continue;
			if (i < riders_.number)
			{
				Rider r = riders_.GetRiderOnPos(i + 1);
				line.SetText((i + 1) + ". " + r.m_Profile.GetNamesShort() + (r.IsExcluded() ? " (X)" : ""));
				line.SetTextColorV(GUI.COLORS[r.IsHuman() ? 0 : 3]);
			}
			else
				line.SetText("");
		}
		UIStatic lap = (UIStatic)GetElem(ID_LAP);
		if (lap != null && riders_.number > 0)
		{
			int l = Math.min(RaceManager.GT_LAPNUMBER, riders_.GetRiderFirst().GetLapNumber() + 1);
			lap.SetText(Text.Get("&RaceStats_Lap&") + " " + l + "/" + RaceManager.GT_LAPNUMBER);
		}
		UIStatic time = (UIStatic)GetElem(ID_TIME);
		if (time != null)
			time.SetText(Rider.TimeToString(fTime_));
	}
}
