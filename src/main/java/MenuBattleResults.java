/**
 * Displays end-of-round statistics for a networked match as two team lists or one individual list,
 * built from a menu script. OnInit looks up the widgets and sizes the lists. Show picks either the
 * results panel or the menu according to hold mode, and schedules UpdatePlayers or UpdateAddInfo
 * every 0.1 s; Hide cancels both. Each UpdatePlayers pass clears the row vectors, fills them team
 * by team with players sorted by points, then RebuildRows copies those rows into the list boxes
 * and refreshes the state text.
 */
public class MenuBattleResults extends MenuNetWithCameraSwitching
{
	/**
	 * Every list box shows at least 12 and at most 30 rows, as enforced in RebuildRow.
	 */
	static final int _MIN_PLAYERS_ON_LIST = 12;
	static final int _MAX_PLAYERS_ON_LIST = 30;

	java.util.Vector						m_vRowsBlue = new java.util.Vector();
	java.util.Vector						m_vRowsRed = new java.util.Vector();
	java.util.Vector						m_vRowsIndividual = new java.util.Vector();

	UIStatic							m_cResults = null;
	UIMenu								m_cMenu = null;
	UIStatic							m_cAddInfo = null;

	/**
	 * When true, Show displays m_cMenu instead of the results panel and schedules only the
	 * state-text refresh.
	 */
	boolean								m_bHoldMode = false;
	/**
	 * Chooses the two team lists over the individual list, both for OnInit visibility and in
	 * PrecachePlayerList and RebuildRows.
	 */
	boolean								m_bTeamMode = true;

	MenuBattleResults()
	{
		m_sFileName = "data\\menu\\scr\\NetStatistics.scr";
		m_bShowBackground = false;
		m_bShowCursor = false;
	}
	
	UIWindow							m_cHeaderTeamBlue = null;
	UIWindow							m_cHeaderTeamRed = null;
	UIWindow							m_cHeaderListBlue = null;
	UIWindow							m_cHeaderListRed = null;
	UIWindow							m_cHeaderListIndividual = null;
	UIListBox							m_cListBlue = null;
	UIListBox							m_cListRed = null;
	UIListBox							m_cListIndividual = null;
	UIListBoxScrollBar					m_cListIndividualScrollBar = null;

	UIStatic							m_cTeamBlueName = null;
	UIStatic							m_cTeamBluePoints = null;
	UIStatic							m_cTeamRedName = null;
	UIStatic							m_cTeamRedPoints = null;

	public void OnInit()
	{
		super.OnInit();

		m_cResults = (UIStatic)GetElem("ID_RESULTS");
		m_cMenu = (UIMenu)GetElem("ID_MENU");

		m_cHeaderTeamBlue = GetElem("ID_HEADER_TEAM_BLUE");
		m_cHeaderTeamRed = GetElem("ID_HEADER_TEAM_RED");

		m_cHeaderListBlue = GetElem("ID_HEADER_LIST_BLUE");
		m_cHeaderListRed = GetElem("ID_HEADER_LIST_RED");
		m_cHeaderListIndividual = GetElem("ID_HEADER_LIST_INDIVIDUAL");

		m_cListBlue = (UIListBox)GetElem("ID_LIST_PLAYERS_BLUE");
		m_cListRed = (UIListBox)GetElem("ID_LIST_PLAYERS_RED");
		m_cListIndividual = (UIListBox)GetElem("ID_LIST_PLAYERS_INDIVIDUAL");

		// Headers are greyed before visibility is set; SetRowColor ignores a header that is
		// missing.
		SetRowColor(m_cHeaderListBlue, sm_vColorWhiteGreyed);
		SetRowColor(m_cHeaderListRed, sm_vColorWhiteGreyed);
		SetRowColor(m_cHeaderListIndividual, sm_vColorWhiteGreyed);

		m_cAddInfo = (UIStatic)GetElem("ID_ADD_INFO");

		if(m_cHeaderListBlue != null)		m_cHeaderListBlue.SetVisible(m_bTeamMode);
		if(m_cHeaderListRed != null)		m_cHeaderListRed.SetVisible(m_bTeamMode);
		if(m_cHeaderTeamBlue != null)		{ m_cHeaderTeamBlue.SetVisible(m_bTeamMode);
											  m_cTeamBlueName = (UIStatic)m_cHeaderTeamBlue.GetElem("ID_TEAM");
											  m_cTeamBluePoints = (UIStatic)m_cHeaderTeamBlue.GetElem("ID_POINTS"); }
		if(m_cHeaderTeamRed != null)		{ m_cHeaderTeamRed.SetVisible(m_bTeamMode);
											  m_cTeamRedName = (UIStatic)m_cHeaderTeamRed.GetElem("ID_TEAM");
											  m_cTeamRedPoints = (UIStatic)m_cHeaderTeamRed.GetElem("ID_POINTS"); }
		if(m_cHeaderListIndividual != null)	m_cHeaderListIndividual.SetVisible(!m_bTeamMode);

		UIListBoxScrollBar cListBoxScrollBar;
		// Scroll bars of the team lists are hidden and unfocused; only the individual list's bar
		// is kept in a field, so RebuildRows can show it later.
		if(m_cListBlue != null)				{ m_cListBlue.SetVisible(m_bTeamMode);

											  cListBoxScrollBar = (UIListBoxScrollBar)m_cListBlue.GetElem("ID_SCROLL");
											  if(cListBoxScrollBar != null)
											  {
												cListBoxScrollBar.SetVisible(false);
												cListBoxScrollBar.SetFocus(false);
											  }
											  
											}
		if(m_cListRed != null)				{ m_cListRed.SetVisible(m_bTeamMode);

											  cListBoxScrollBar = (UIListBoxScrollBar)m_cListRed.GetElem("ID_SCROLL");
											  if(cListBoxScrollBar != null)
											  {
												cListBoxScrollBar.SetVisible(false);
												cListBoxScrollBar.SetFocus(false);
											  }
											  
											}
		if(m_cListIndividual != null)		{ m_cListIndividual.SetVisible(!m_bTeamMode);

											  m_cListIndividualScrollBar = (UIListBoxScrollBar)m_cListIndividual.GetElem("ID_SCROLL");
											  if(m_cListIndividualScrollBar != null)
											  {
												m_cListIndividualScrollBar.SetVisible(false);
												m_cListIndividualScrollBar.SetFocus(false);
											  }

											}

		// Sizes the lists to the minimum up front, so they already hold 12 items before the first
		// rebuild.
		PrecachePlayerList(_MIN_PLAYERS_ON_LIST);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);

		if(nCommand == 0)
		{
			if(cSender.m_sId.equals("ID_OK"))
			{
			}
		}
	}

	public void Show()
	{
		super.Show();

		ShowMapInfo();

		ClearRows();

		if(m_cResults != null)	m_cResults.SetVisible(!m_bHoldMode);
		if(m_cMenu != null) m_cMenu.SetVisible(m_bHoldMode);

		// The method names passed to CallMethodEvery must match the methods exactly, and Hide
		// cancels them by the same names.
		if(m_cResults.IsVisible())
		{
			UpdatePlayers();
			CallMethodEvery("UpdatePlayers", 0.1f);
		}
		else
		{
			UpdateAddInfo();
			CallMethodEvery("UpdateAddInfo", 0.1f);
		}
	}

	public void Hide()
	{
		super.Hide();

		DisableCallMethod("UpdatePlayers");
		DisableCallMethod("UpdateAddInfo");
	}

	java.util.Vector m_vPlayers = new java.util.Vector();

	/**
	 * Orders m_vPlayers by points, highest first, breaking ties by more kills; players equal on
	 * both keep their order. Each move lifts a player one slot by removing and reinserting it, and
	 * passes repeat until one makes no move. Example: points 1,3,2 become 3,1,2 at i=0, then 3,2,1
	 * at i=1 of the same pass; a second pass finds no move and stops.
	 */
	public void SortPlayersByPoints()
	{
		boolean bContinue = true;

		while(true)
		{
			bContinue = false;

			for(int i = 0; i < m_vPlayers.size() - 1; i++)
			{
				NetPlayer cPlayer1 = (NetPlayer)m_vPlayers.get(i);
				NetPlayer cPlayer2 = (NetPlayer)m_vPlayers.get(i+1);
	
				boolean bMove = false;

				if(cPlayer1.m_fPoints < cPlayer2.m_fPoints)
					bMove = true;
				else if(cPlayer1.m_fPoints == cPlayer2.m_fPoints && cPlayer1.m_nKills < cPlayer2.m_nKills)
					bMove = true;

				if(bMove)
				{
					m_vPlayers.removeElement(cPlayer2);
					m_vPlayers.insertElementAt(cPlayer2, i);
					bContinue = true;
				}
			}

			if(bContinue) continue;

			break;
		}
	}

	public void UpdatePlayers()
	{
		ClearRows();

		// Iterates every team id from _BLUE through _RED inclusive, so a player whose team id lies
		// outside that range gets no row.
		for(int nTeamId = EnumTeam._BLUE; nTeamId <= EnumTeam._RED; nTeamId++)
		{
			// Team headers are filled only in a team game mode; if that mode has no team for this
			// id, the whole team is skipped, its players included.
			if((LawmanGame.GetActiveGameModule() != null) && (LawmanGame.GetActiveGameModule().m_GameMode instanceof GameModeTeam))
			{
				NetTeam cTeam = ((GameModeTeam)LawmanGame.GetActiveGameModule().m_GameMode).GetTeamById(nTeamId);
				if(cTeam == null)
				{
					continue;
				}

				AddTeamRow(cTeam, nTeamId != EnumTeam._BLUE);
			}

			// m_vPlayers is reused as the per-team scratch list, so it is cleared before each
			// team.
			m_vPlayers.clear();

			for(int i = 0; i < Session.sm_Players.size(); i++)
			{
				NetPlayer cPlayer = (NetPlayer)Session.sm_Players.elementAt(i);

				if(cPlayer.m_nTeamId == nTeamId)
				{
					m_vPlayers.addElement(cPlayer);
				}
			}

			SortPlayersByPoints();

			for(int i = 0; i < m_vPlayers.size(); i++)
			{
				NetPlayer cPlayer = (NetPlayer)m_vPlayers.elementAt(i);

				AddPlayerRow(cPlayer, nTeamId);
			}
		}

		// Rows are pushed into the list boxes once, after both teams are gathered.
		RebuildRows();
		UpdateAddInfo();
	}
	
	/**
	 * Shows GameMode's state text, or an empty string when there is none; does nothing without the
	 * ID_ADD_INFO element.
	 */
	void UpdateAddInfo()
	{
		if(m_cAddInfo == null)
			return;

		String sShowText = GameMode.cSingleton.GetStateInfoString();
		m_cAddInfo.SetText(sShowText == null ? "" : sShowText);
	}

	public void AddRow(ResultRowInfo cRow, java.util.Vector vVector)
	{
		vVector.addElement(cRow);
	}

	/**
	 * Shared scratch color reused for every row instead of allocating one per call.
	 */
	private final static Vector sm_vrColor = new Vector();

	void AddPlayerRow(NetPlayer cPlayer, int nTeamId)
	{
		boolean bLocalPlayer = cPlayer.GetNetIsOwner();
		boolean bInactivePlayer = cPlayer.IsInactive();

		GetFontColor(bLocalPlayer, !bInactivePlayer, sm_vrColor);

		// Any team id other than _BLUE lands in the red rows.
		java.util.Vector vRow = (nTeamId == EnumTeam._BLUE) ? m_vRowsBlue : m_vRowsRed;

		AddRow
		(
			new ResultRowInfo(cPlayer.GetClassTexture(), cPlayer.GetNameWithStateInfo(), cPlayer.GetPlayerLatency(), String.valueOf(cPlayer.m_fPoints), String.valueOf(cPlayer.m_nKills), bLocalPlayer, sm_vrColor),
			vRow
		);
	}

	void AddTeamRow(NetTeam cTeam, boolean bEmptyLine)
	{
		// Greyed white is kept only when no team is passed; otherwise the header name takes the
		// team's color and the points field shows rounds won.
		Vector vColor = sm_vColorWhiteGreyed;

		if(cTeam != null)
		{
			boolean bBlue = (cTeam.m_nTeamId == EnumTeam._BLUE);
			vColor = bBlue ? sm_vColorBlue : sm_vColorRed;
			
			UIStatic cTeamName = bBlue ? m_cTeamBlueName : m_cTeamRedName;
			UIStatic cTeamPoints = bBlue ? m_cTeamBluePoints : m_cTeamRedPoints;

			if(cTeamName != null) { cTeamName.SetText(cTeam.toString()); cTeamName.SetTextColorV(vColor); }
			if(cTeamPoints != null) cTeamPoints.SetText(String.valueOf(cTeam.m_nRoundsWon));
		}
	}

	public void PrecachePlayerList(int nPlayersCount)
	{
		if(m_bTeamMode)
		{
			UIListBox.ListSetItemCount(m_cListBlue, nPlayersCount);
			UIListBox.ListSetItemCount(m_cListRed, nPlayersCount);
		}
		else
		{
			UIListBox.ListSetItemCount(m_cListIndividual, nPlayersCount);
		}
	}

	/**
	 * Writes vRows into cListBox, padding with empty white rows up to the minimum and cutting off
	 * at the maximum. Example: 5 rows give max(5,12)=12 items, the last 7 of them blank; 40 rows
	 * give min(40,30)=30 items, so players 31 to 40 are not shown.
	 */
	void RebuildRow(java.util.Vector vRows, UIListBox cListBox)
	{		
		int nSize = vRows.size();

		nSize = Math.min(Math.max(nSize, _MIN_PLAYERS_ON_LIST), _MAX_PLAYERS_ON_LIST);

		UIListBox.ListSetItemCount(cListBox, nSize);

		boolean bLocalPlayerAdded = false;

		int nRowsAdded = 0;
		int nLocalIdx = -1;

		for(int i = 0; i < nSize; i++)
		{
			UITexture cPlayerClass = null;
			String sPlayerName = "";
			String sPoints = "";
			String sFrags = "";
			String sLatency = "";
			boolean bLocalPlayer = false;
			Vector vColor = sm_vColorWhite;

			if(i < vRows.size())
			{
				ResultRowInfo cRowInfo = (ResultRowInfo)vRows.elementAt(i);
				cPlayerClass = cRowInfo.m_cClass;
				sPlayerName = cRowInfo.m_sNick;
				sPoints = cRowInfo.m_sPoints;
				sFrags = cRowInfo.m_sFrags;
				sLatency = cRowInfo.m_sLatency;
				bLocalPlayer = cRowInfo.m_bLocalPlayer;
				vColor = cRowInfo.m_vColor;
			}
			
			// A local player's index is remembered so the list can scroll to it after filling.
			if(bLocalPlayer)
			{
				bLocalPlayerAdded = true;
				nLocalIdx = i;

				if(nLocalIdx > nRowsAdded) //we need this condition cause we are changing nRowsAdded
				{
					UIStatic cRowInfo = (UIStatic)cListBox.GetItem(nRowsAdded++);
					GetFontColor(false, sm_vrColor);
					SetRowInfo(cRowInfo, sm_vrColor, null, "", "", "", "");
				}
			}

			// nRowsAdded, not i, picks the item, since an extra blank row may already have taken a
			// slot.
			UIStatic cRowInfo = (UIStatic)cListBox.GetItem(nRowsAdded++);
			SetRowInfo(cRowInfo, vColor, cPlayerClass, sPlayerName, sPoints, sFrags, sLatency);

			// Stops once 30 items are written so GetItem stays within the count set above.
			if(nRowsAdded >= _MAX_PLAYERS_ON_LIST) break;
		}

		// EnsureVisible gets the player's index in vRows, which is the player's rank within the
		// team's sorted rows.
		if(nLocalIdx != -1)
			cListBox.EnsureVisible(nLocalIdx);
	}
	
	void RebuildRows()
	{
		if(m_bTeamMode)
		{
			RebuildRow(m_vRowsBlue, m_cListBlue);
			RebuildRow(m_vRowsRed, m_cListRed);
		}
		else
		{
			RebuildRow(m_vRowsIndividual, m_cListIndividual);

			if(m_cListIndividualScrollBar != null)
			{
				// The individual list's scroll bar appears and takes focus only when the list
				// holds more items than m_nCapacity.
				boolean bVisible = m_cListIndividual.GetItemCount() > m_cListIndividual.m_nCapacity;
				m_cListIndividualScrollBar.SetVisible(bVisible);

				if(bVisible)
					m_cListIndividualScrollBar.SetFocus(true);
			}
		}
	}
	
	void SetRowInfo(UIWindow cParent, Vector vColor, UITexture cPlayerClass, String sPlayerName, String sPoints, String sFrags, String sLatency)
	{
		SetRowColor(cParent, vColor);

		UIWindow cUIClass = (UIWindow)cParent.GetElem("ID_PLAYER_CLASS");
		UIStatic cUIPlayer = (UIStatic)cParent.GetElem("ID_PLAYER_NAME");
		UIStatic cUIPoints = (UIStatic)cParent.GetElem("ID_POINTS");
		UIStatic cUIFrags = (UIStatic)cParent.GetElem("ID_FRAGS");
		UIStatic cUILatency = (UIStatic)cParent.GetElem("ID_LATENCY");
		
		// The row's active flag is saved and restored around the updates, so filling a row leaves
		// that flag as it was. The row must contain all five named child elements.
		boolean bActive = cParent.m_bActive;
		cParent.SetActive(true);
		cUIPlayer.SetVisible(true);
		cUIClass.SetNormalTexture(cPlayerClass);
		cUIPlayer.SetText(sPlayerName);
		cUIPoints.SetText(sPoints);
		cUIFrags.SetText(sFrags);
		cUILatency.SetText(sLatency);	
		cParent.SetActive(bActive);
	}

	/**
	 * Recolors all five columns of a row or header. A null parent is ignored, but every child
	 * element must exist.
	 */
	void SetRowColor(UIWindow cParent, Vector vColor)
	{
		if(cParent == null)
			return;

		UIStatic cUIClass = (UIStatic)cParent.GetElem("ID_PLAYER_CLASS");
		UIStatic cUIPlayer = (UIStatic)cParent.GetElem("ID_PLAYER_NAME");
		UIStatic cUIPoints = (UIStatic)cParent.GetElem("ID_POINTS");
		UIStatic cUIFrags = (UIStatic)cParent.GetElem("ID_FRAGS");
		UIStatic cUILatency = (UIStatic)cParent.GetElem("ID_LATENCY");

		cUIClass.SetTextColorV(vColor);
		cUIPlayer.SetTextColorV(vColor);
		cUIPoints.SetTextColorV(vColor);
		cUIFrags.SetTextColorV(vColor);
		cUILatency.SetTextColorV(vColor);
	}

	void ClearRows()
	{
		m_vRowsBlue.clear();
		m_vRowsRed.clear();
		m_vRowsIndividual.clear();
	}

	/**
	 * Shows or hides the points column on all three list headers; missing headers or elements are
	 * skipped.
	 */
	void EnablePoints(boolean bEnable)
	{
		EnableElement(m_cHeaderListBlue	, "ID_POINTS", bEnable);
		EnableElement(m_cHeaderListRed	, "ID_POINTS", bEnable);
		EnableElement(m_cHeaderListIndividual	, "ID_POINTS", bEnable);
	}

	void EnableElement(UIWindow cParent, String sElement, boolean bEnable)
	{
		if(cParent == null)
			return;

		UIWindow cElement = (UIWindow)cParent.GetElem(sElement);
		if(cElement != null)
			cElement.SetVisible( bEnable);
	}
}
