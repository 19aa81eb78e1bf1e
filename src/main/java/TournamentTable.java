/*
 * Shows a 16-row tournament standings table and reorders its rows on request. OnInit caches the
 * rows and each row's starting position. Init copies the rider list and binds each rider to the
 * row at its start index. A sort reorders that copy and moves each row to the slot position of its
 * new rank, and the table and row widgets themselves are never swapped. The sorts assume Init was
 * given at least 16 riders with start indices 0 to 15.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TournamentTable extends GUI {
	TournamentTable() {
		m_sFileName = "data\\menu\\scr\\TourTable.scr";
	}

	final static String ID_BACK = "ID_BACK";
	final static String ID_NEXT = "ID_NEXT";
	final static String ID_RACES = "ID_RACES";
	final static String ID_NAMES = "ID_NAMES";
	final static String ID_LINE = "ID_LINE";

	/**
	 * m_cRows and m_cRowsSort are filled with the same row objects in OnInit, so moving a row
	 * through either array moves the same widget.
	 */
	GUITableRow[] m_cRows = new GUITableRow[16];
	GUITableRow[] m_cRowsSort = new GUITableRow[16];
	Vector[] m_cPositions = new Vector[16];
	ArrayList m_cRiders;

	public static class CompareIndexes implements Comparator {
		public int compare(Object ob1, Object ob2) {
			Rider r1 = (Rider) ob1;
			Rider r2 = (Rider) ob2;

			// Ranks ascend by rank index, and ties return 0. Collections.sort is stable, so tied
			// riders keep their previous order.
			if (r1.m_Profile.m_iRankIndex < r2.m_Profile.m_iRankIndex)
				return -1;
			else if (r1.m_Profile.m_iRankIndex > r2.m_Profile.m_iRankIndex)
				return 1;
			else
				return 0;
		}
	}

	public static class ComparePos implements Comparator {
		public int compare(Object ob1, Object ob2) {
			Rider r1 = (Rider) ob1;
			Rider r2 = (Rider) ob2;

			if (r1.m_Tournament.m_nPosition < r2.m_Tournament.m_nPosition)
				return -1;
			else if (r1.m_Tournament.m_nPosition > r2.m_Tournament.m_nPosition)
				return 1;
			else
				return 0;
		}
	}

	public void OnInit() {
		super.OnInit();
		for (int i = 0; i < 16; i++) {
			// Row i is the element ID_ROW_(i+1), and m_cPositions[i] holds its position so it can
			// serve as the target for rank i.
			m_cRowsSort[i] = m_cRows[i] = (GUITableRow) GetElem("ID_ROW_" + (i + 1));
			m_cPositions[i] = m_cRows[i].GetPosVolatile();
		}
	}

	void OnUICommand(UIWindow oSender_, int nCommand_) {
		super.OnUICommand(oSender_, nCommand_);
		if (nCommand_ == 0)
			if (oSender_.m_sId.equals(ID_BACK)) {
				CallOnFrameEnd("OnBack");
				// Each button also queues its own OnTextureChange for frame end, alongside the
				// table's handler.
				oSender_.CallOnFrameEnd("OnTextureChange");
			} else if (oSender_.m_sId.equals(ID_NEXT)) {
				CallOnFrameEnd("OnNext");
				oSender_.CallOnFrameEnd("OnTextureChange");
			} else if (oSender_.m_sId.equals(ID_NAMES)) {
				CallOnFrameEnd("SortByIndex");
				oSender_.CallOnFrameEnd("OnTextureChange");
			} else if (oSender_.m_sId.equals(ID_RACES)) {
				CallOnFrameEnd("SortByPos");
				oSender_.CallOnFrameEnd("OnTextureChange");
			}
	}

	void OnBack() {
		m_oGUIModule.ShowPrevGUI();
		Hide();
	}

	void OnNext() {
		m_oGUIModule.ShowGUI(GUIModule.GUI_TOURNAMENT_TABLE_ETC);
		Hide();
	}

	void SortByIndex() {
		Collections.sort(m_cRiders, new CompareIndexes());

		// Move each rider's row (by start index) to the slot of its sorted order
		for (int i = 0; i < 16; i++) {
			Rider rider = (Rider) m_cRiders.get(i);
			m_cRowsSort[rider.m_Tournament.m_nStartIdx].SetPosition(m_cPositions[i]);
			m_cRowsSort[rider.m_Tournament.m_nStartIdx].ReloadSizeAndPos();
		}
		// The line element is hidden in the rank-index view and shown in the position view.
		// SortByPoints leaves it as it was.
		GetElem(ID_LINE).SetVisible(false);
	}

	void SortByPoints() {
		Collections.sort(m_cRiders, GameTournament.COMPARE_POINTS);

		for (int i = 0; i < 16; i++) {
			Rider rider = (Rider) m_cRiders.get(i);
			m_cRowsSort[rider.m_Tournament.m_nStartIdx].SetPosition(m_cPositions[i]);
			m_cRowsSort[rider.m_Tournament.m_nStartIdx].ReloadSizeAndPos();
		}
	}

	void SortByPos() {
		Collections.sort(m_cRiders, new ComparePos());

		for (int i = 0; i < 16; i++) {
			Rider rider = (Rider) m_cRiders.get(i);
			m_cRowsSort[rider.m_Tournament.m_nStartIdx].SetPosition(m_cPositions[i]);
			m_cRowsSort[rider.m_Tournament.m_nStartIdx].ReloadSizeAndPos();
		}
		GetElem(ID_LINE).SetVisible(true);
	}

	public void Init(ArrayList cRiders_) {
		// Copying the list means the sorts never reorder the caller's list.
		m_cRiders = new ArrayList<Rider>(cRiders_);
		for (int i = 0; i < m_cRiders.size(); i++) {
			Rider r = (Rider) m_cRiders.get(i);
			m_cRows[r.m_Tournament.m_nStartIdx].SetRider(r);
			m_cRows[r.m_Tournament.m_nStartIdx].SetRiderName(r.m_Profile.GetNamesShort());
		}
	}

	/**
	 * Moves a single row to the slot position nPos_ without sorting. Both arguments must be 0 to
	 * 15.
	 */
	public void SetRowPosition(int nRow_, int nPos_) {
		m_cRows[nRow_].SetPosition(m_cPositions[nPos_]);
		m_cRows[nRow_].ReloadSizeAndPos();
	}
}
