/*
 * Runs the garage screen, where the player picks one of eight part categories, browses the rider's
 * parts of that type, mounts, unmounts or repairs them, and previews how the bike's stats would
 * change. Button clicks reach OnUICommand, which schedules a handler by its method name for the
 * end of the frame. Category handlers reset a preview copy of the parts and call UpdateAll, which
 * rebuilds the part list and then calls UpdateUI to set texts, button states and stat bars. Mount
 * and repair change the rider's own Parts straight away; Cancel puts back the copy and garage time
 * saved in Show. OnInit must fill the element fields and Show must set the stats baseline before
 * any handler runs.
 */
import java.util.ArrayList;

public class GPGarage extends GUI
{
	/**
	 * Indexes into m_cCategoryButtons; they equal the part type index of their category, and the
	 * clutch, oil, rack and cam handlers pass the matching numbers 4 to 7 directly.
	 */
	static final int	BTN_ENGINE		= 0;
	static final int	BTN_FRAME		= 1;
	static final int	BTN_FWHEEL		= 2;
	static final int	BTN_RWHEEL		= 3;
	
	/**
	 * Element ids from the layout; OnUICommand compares the sender's id against them to choose a
	 * handler.
	 */
	static final String ID_EXIT			= "ID_EXIT";
	static final String ID_CANCEL		= "ID_CANCEL";
	
	static final String ID_ENGINE		= "ID_ENGINE";
	static final String ID_FRAME		= "ID_FRAME";
	static final String ID_WHEEL_F		= "ID_WHEEL_F";
	static final String ID_WHEEL_R		= "ID_WHEEL_R";
	static final String ID_CLUTCH		= "ID_CLUTCH";
	static final String ID_OIL			= "ID_OIL";
	static final String ID_RACK			= "ID_RACK";
	static final String ID_CAM			= "ID_CAM";
	
	static final String ID_SELECTED_PART				= "ID_SELECTED_PART";
	static final String ID_USE_PART						= "ID_USE_PART";
	static final String ID_REPAIR_PART					= "ID_REPAIR_PART";
	static final String ID_PARTS_WARNING				= "ID_PARTS_WARNING";
	static final String ID_PART_OPERATION				= "ID_PART_OPERATION";
	static final String ID_MOUNTED_PART_TYPES			= "ID_MOUNTED_PART_TYPES";
	static final String ID_MOUNTED_PARTS				= "ID_MOUNTED_PARTS";
	
	static final int	GARAGE_TIME						= 5;

	/**
	 * At most one of these is set after OnInit, and which one decides the camera calls and whether
	 * operations cost garage time.
	 */
	GarageModule		m_oGarageModule					= null;
	SpeedwayModule		m_oSpeedwayModule				= null;

	
	/**
	 * Set by UpdateAll to the rider's own Parts object, so Select and Unmount on it change the
	 * rider directly.
	 */
	private Parts		m_oParts;
	/**
	 * Preview set that OnChangePart selects into; it is rebuilt from the rider's parts on every
	 * category change and after every committed operation, so a preview never outlives them.
	 */
	private Parts		m_oTempParts;
	/**
	 * Baseline the stat bars compare against; it changes only after committed operations or a
	 * cancel.
	 */
	private Rider.PartsStats m_oPartsStats;
	/**
	 * Snapshot taken on each Show and restored by OnCancel, together with m_iInitialTime.
	 */
	private Parts		m_oInitialParts;
	int					m_iInitialTime;
	
	GUISideSelector		m_cSelectedPart					= null;
	/**
	 * Set by UpdateUI from whether the selected part is equipped, and read by OnUsePart to choose
	 * mount or unmount, so UpdateUI has to run after every selection change.
	 */
	boolean				m_bMountingPart					= true;
	UIButton			m_cUsePart						= null;
	UIButton			m_cRepairPart					= null;
	/**
	 * Filled in OnInit in part type order, so a part type index picks its own button.
	 */
	UIButton			m_cCategoryButtons[]			= new UIButton[8];
	
	// part type index 0..7; 8 stands for all types
	private int			m_iSelectedPartType				= 0;

	
	GPGarage()
	{
		m_sFileName = "data\\menu\\scr\\Garage.scr";
	}
	
	public void OnInit()
	{
		super.OnInit();
		
		m_cSelectedPart = (GUISideSelector)GetElem(ID_SELECTED_PART);
		m_cSelectedPart.SetLabel("");
		
		m_cUsePart = (UIButton)GetElem(ID_USE_PART);
		m_cRepairPart = (UIButton)GetElem(ID_REPAIR_PART);
		
		// The module type decides the rules. A race's SpeedwayModule (or SpeedwayModuleNet)
		// charges garage time for operations, while a GarageModule does not.
		Module o = GetModule();
		
		// A module of any other type leaves both fields as they were, which is null on the first
		// init.
		if (o != null)
		{
			if (o instanceof GarageModule)
			{
				m_oGarageModule = (GarageModule)o;
				m_oSpeedwayModule = null;
			}
			else
			if (o instanceof SpeedwayModule)
			{
				m_oGarageModule = null;
				m_oSpeedwayModule = (SpeedwayModule)o;
			}
		}
		else
		{
			m_oGarageModule = null;
			m_oSpeedwayModule = null;
		}
		
		// Order must match the part type indexes used by CheckCategoryButton and the OnSel
		// handlers.
		m_cCategoryButtons[0] = (UIButton)GetElem(ID_ENGINE);
		m_cCategoryButtons[1] = (UIButton)GetElem(ID_FRAME);
		m_cCategoryButtons[2] = (UIButton)GetElem(ID_WHEEL_F);
		m_cCategoryButtons[3] = (UIButton)GetElem(ID_WHEEL_R);
		m_cCategoryButtons[4] = (UIButton)GetElem(ID_CLUTCH);
		m_cCategoryButtons[5] = (UIButton)GetElem(ID_OIL);
		m_cCategoryButtons[6] = (UIButton)GetElem(ID_RACK);
		m_cCategoryButtons[7] = (UIButton)GetElem(ID_CAM);
	}
	
	public void OnInputMouseButton(int n1, int n2)
	{
		// Only this one code pair schedules OnListHide; every other mouse input is ignored here.
		if ( n1 == 61440 && n2 == 128 )
		{
			CallOnFrameEnd("OnListHide");
		}
	}
	
	void OnUICommand(UIWindow oSender, int id)
	{
		super.OnUICommand(oSender, id);

		// Only command 0 is handled. Handler names are passed as strings, so renaming a handler
		// means changing its string here too.
		switch (id)
		{
			case 0:

				if (oSender.m_sId.equals(ID_ENGINE)) CallOnFrameEnd("OnSelEngine");
				else if (oSender.m_sId.equals(ID_FRAME)) CallOnFrameEnd("OnSelFrame");
				else if (oSender.m_sId.equals(ID_WHEEL_F)) CallOnFrameEnd("OnSelWheelF");
				else if (oSender.m_sId.equals(ID_WHEEL_R)) CallOnFrameEnd("OnSelWheelR");
				else if (oSender.m_sId.equals(ID_CLUTCH)) CallOnFrameEnd("OnSelClutch");
				else if (oSender.m_sId.equals(ID_OIL)) CallOnFrameEnd("OnSelOil");
				else if (oSender.m_sId.equals(ID_RACK)) CallOnFrameEnd("OnSelRack");
				else if (oSender.m_sId.equals(ID_CAM)) CallOnFrameEnd("OnSelCam");
				else if (oSender.m_sId.equals(ID_SELECTED_PART)) CallOnFrameEnd("OnChangePart");
				else if (oSender.m_sId.equals(ID_USE_PART)) CallOnFrameEnd("OnUsePart");
				else if (oSender.m_sId.equals(ID_REPAIR_PART)) CallOnFrameEnd("OnRepairPart");
				else if (oSender.m_sId.equals(ID_EXIT)) CallOnFrameEnd("OnExit");
				else if (oSender.m_sId.equals(ID_CANCEL)) CallOnFrameEnd("OnCancel");
				break;
			default:
				break;
		}
	}
	
	void OnUINotify(UIWindow oSender, int nCode)
	{
		super.OnUINotify(oSender, nCode);
		
		switch (nCode)
		{
			default:
				break;
		}
	}
	
	void OnExit()
	{
		// Exit keeps every change, since mount and repair already wrote to the rider; only the
		// garage module also moves its camera back to the start shot.
		if (m_oGarageModule != null)
		{			
			m_oGarageModule.LookAt(GarageModule.CS_START);
			m_oGUIModule.ShowPrevGUI();
			Hide();
		}
		else
		{			
			m_oGUIModule.ShowPrevGUI();
			Hide();
		}
	}

	void OnCancel()
	{
		// Puts back the Parts object and garage time saved in Show, then rebuilds the baseline and
		// preview from them so the next Show starts from the restored state.
		GetPlayerRider().m_oParts = m_oInitialParts;
		GetPlayerRider().m_iGarageTime = m_iInitialTime;
		m_oPartsStats = GetPlayerRider().CalcPartsStats();
		m_oTempParts = new Parts(GetPlayerRider().m_oParts);
		
		if (m_oGarageModule != null)
		{			
			m_oGarageModule.LookAt(GarageModule.CS_START);
			m_oGUIModule.ShowPrevGUI();
			Hide();
		}
		else
		{			
			m_oGUIModule.ShowPrevGUI();
			Hide();
		}
	}

	void OnSelEngine()
	{
		// All eight category handlers follow the same steps: set the type, move the camera, check
		// only this category's button, drop any preview from before and rebuild the list.
		m_iSelectedPartType = 0;
		LookAt(SpeedwayModule.CS_ENGINE);
		
		UncheckAllCategoryButtons();
		CheckCategoryButton(BTN_ENGINE);

		// A fresh copy makes the preview equal to the mounted parts, so the bars show no change
		// until another part is picked.
		m_oTempParts = new Parts(GetPlayerRider().m_oParts);
		
		UpdateAll();		
	}

	void OnSelFrame()
	{
		m_iSelectedPartType = 1;
		LookAt(SpeedwayModule.CS_FRAME);	
		
		UncheckAllCategoryButtons();
		CheckCategoryButton(BTN_FRAME);

		m_oTempParts = new Parts(GetPlayerRider().m_oParts);
		
		UpdateAll();		
	}

	void OnSelWheelF()
	{
		m_iSelectedPartType = 2;
		LookAt(SpeedwayModule.CS_WHEEL_F);	
		
		UncheckAllCategoryButtons();
		CheckCategoryButton(BTN_FWHEEL);

		m_oTempParts = new Parts(GetPlayerRider().m_oParts);
		
		UpdateAll();		
	}
	
	void OnSelWheelR()
	{
		m_iSelectedPartType = 3;
		LookAt(SpeedwayModule.CS_WHEEL_R);		
	
		UncheckAllCategoryButtons();
		CheckCategoryButton(BTN_RWHEEL);

		m_oTempParts = new Parts(GetPlayerRider().m_oParts);
		
		UpdateAll();
	}

	void OnSelClutch()
	{
		m_iSelectedPartType = 4;
		LookAt(SpeedwayModule.CS_CLUTCH);	
		
		UncheckAllCategoryButtons();
		CheckCategoryButton(4);

		m_oTempParts = new Parts(GetPlayerRider().m_oParts);
		
		UpdateAll();		
	}

	void OnSelOil()
	{
		m_iSelectedPartType = 5;
		LookAt(SpeedwayModule.CS_OIL);	
		
		UncheckAllCategoryButtons();
		CheckCategoryButton(5);

		m_oTempParts = new Parts(GetPlayerRider().m_oParts);
		
		UpdateAll();		
	}

	void OnSelRack()
	{
		m_iSelectedPartType = 6;
		LookAt(SpeedwayModule.CS_RACK);	
		
		UncheckAllCategoryButtons();
		CheckCategoryButton(6);

		m_oTempParts = new Parts(GetPlayerRider().m_oParts);
		
		UpdateAll();		
	}

	void OnSelCam()
	{
		m_iSelectedPartType = 7;
		LookAt(SpeedwayModule.CS_CAM);	
		
		UncheckAllCategoryButtons();
		CheckCategoryButton(7);

		m_oTempParts = new Parts(GetPlayerRider().m_oParts);
		
		UpdateAll();		
	}	
		
	void OnChangePart()
	{
		// Selection changes touch only the preview set, so the bars show the effect without
		// changing the rider. In the all-types mode the option data is not a Part and is skipped.
		GUISideSelector.OptionInfo opt = m_cSelectedPart.GetSelected();
		
		if (m_iSelectedPartType != 8)
		{
			Part p = (Part)opt.m_cData;		
			
			m_oTempParts.Select(p);
		}
			
		UpdateUI();
	}
	
	void OnUsePart()
	{
		GUISideSelector.OptionInfo opt = m_cSelectedPart.GetSelected();
		
		if (m_iSelectedPartType != 8)
		{
			Part p = (Part)opt.m_cData;
			// Null data comes from the placeholder option UpdateAll adds for an empty category;
			// returning here skips the refresh.
			if (p == null)
				return;
			
			if (m_bMountingPart)
			{
				m_oParts.Select(p);
			}
			else
			{
				m_oParts.Unmount(p);
			}
			
			// Only mounting during a race costs time, and unmounting is free; with 30 left and a
			// time rate of 5, 25 remain.
			if (m_oSpeedwayModule != null && m_bMountingPart)
				GetPlayerRider().m_iGarageTime -= p.m_oItem.GetTimeRate();
		}
		
		// After the commit the preview and baseline both come from the rider's current parts, so
		// the bars show no pending difference.
		m_oTempParts = new Parts(GetPlayerRider().m_oParts);
		m_oPartsStats = GetPlayerRider().CalcPartsStats();
		
		UpdateAll();		
	}

	void OnRepairPart()
	{
		GUISideSelector.OptionInfo opt = m_cSelectedPart.GetSelected();
		
		if (m_iSelectedPartType != 8)
		{
			Part p = (Part)opt.m_cData;
			
			// Repair always restores full condition, and its repair rate is charged only during a
			// race.
			p.SetCondition(1.0f);
			
			if (m_oSpeedwayModule != null)
				GetPlayerRider().m_iGarageTime -= p.m_oItem.GetRepairRate();
		}
		
		m_oTempParts = new Parts(GetPlayerRider().m_oParts);
		m_oPartsStats = GetPlayerRider().CalcPartsStats();
		
		UpdateAll();		
	}
		
	void OnShown()
	{
		RegisterMouseButtonRequest();
	}
	
	/**
	 * Takes the baseline for the stat bars only when none exists yet, so it survives hiding and
	 * reshowing and is renewed only by OnUsePart, OnRepairPart and OnCancel. The Parts copy and garage time
	 * taken here are what OnCancel puts back.
	 */
	public void Show() {
		super.Show();
		if(this.m_oPartsStats == null)
			this.m_oPartsStats = GetPlayerRider().CalcPartsStats();
		if(this.m_oTempParts == null)
			this.m_oTempParts = new Parts(GetPlayerRider().m_oParts);				
		// Taken on every Show, so Cancel undoes only what changed since the latest showing.
		m_oInitialParts = new Parts(GetPlayerRider().m_oParts);
		m_iInitialTime = GetPlayerRider().m_iGarageTime;
		// Compares against the kept preview, so a choice made before hiding still shows on the
		// bars.
		RefreshStats(GetPlayerRider().CalcPartsStats(m_oTempParts));
		UpdateAll();
		UncheckAllCategoryButtons();
		CheckCategoryButton(m_iSelectedPartType);
	}
	
	void UpdateUI()
	{
		UIStatic oStatic;
		
		oStatic = (UIStatic)GetElem(ID_PARTS_WARNING);
		if (oStatic != null)
		{
			Rider oRider;
			
			oRider = GetPlayerRider();
			
			// All parts mounted hides the warning; some mounted gives the not-all text and none
			// gives the no-parts text.
			if (!oRider.HasSelectedMotorAllParts())
			{
				if (oRider.HasSelectedMotorAnyPart())
					oStatic.SetText("&Garage_NotAllPartsMounted&");
				else
					oStatic.SetText("&Garage_NoPartsMounted&");
					
				oStatic.SetVisible(true);
			}
			else
				oStatic.SetVisible(false);
		}
		
		// -1 stands for no cost; a part at full condition keeps RepairTime at -1, which passes the
		// time check below, while the condition check still disables repair.
		int OperationTime = -1, RepairTime = -1;
		GUISideSelector.OptionInfo opt = m_cSelectedPart.GetSelected();
		Part p = null;
		int TMode = 0;

		// In the all-types mode the option data holds an Integer instead of a Part.
		if (m_iSelectedPartType != 8)
			p = (Part)opt.m_cData;
		else
			TMode = ((Integer)opt.m_cData).intValue();
			
		oStatic = (UIStatic)GetElem(ID_PART_OPERATION);
		if (oStatic != null)
		{
			// The time summary shows only during a race and only for a real part, not the
			// placeholder.
			if (m_oSpeedwayModule == null || p == null)
			{
				oStatic.SetVisible(false);
			}
			else
			{			
				if (p.m_oItem != null)
				{
					OperationTime = p.m_oItem.GetTimeRate();
				}
				else
					OperationTime = 0;
					
				// Builds three lines: the change time, the repair time or "-" when the part is at
				// full condition or has no item, then the rider's garage time left.
				String s = "&PartChange&: " + OperationTime + " &PartOperationMin&\n" + "&PartRepair&: ";
				
				if (p.m_oItem != null && p.GetCondition() < 1.0f)
				{
					RepairTime = p.m_oItem.GetRepairRate();
					s += RepairTime + " &PartOperationMin&\n";
				}
				else
				{
					s += "-\n";
				}
				
				s += "&PartTotal&: " + GetPlayerRider().GetGarageTime() + " &PartOperationMin&";
				
				oStatic.SetText(s);
			}
		}
		
		// Both buttons are enabled first, then narrowed by the race rules below.
		m_cUsePart.SetDisabled(false);
		m_cRepairPart.SetDisabled(false);
		
		// During a race mounting needs garage time of at least the change time, so 3 left against
		// a rate of 5 disables it; outside a race or for the placeholder only repair is disabled.
		if (m_oSpeedwayModule != null && p != null)
		{
			if (GetPlayerRider().m_iGarageTime >= OperationTime)
				m_cUsePart.SetDisabled(false);
			else
				m_cUsePart.SetDisabled(true);
				
			if (GetPlayerRider().m_iGarageTime >= RepairTime && p.GetCondition() < 1.0f)
				m_cRepairPart.SetDisabled(false);
			else
				m_cRepairPart.SetDisabled(true);
		}
		else
		{
			m_cRepairPart.SetDisabled(true);
		}

		
		// An equipped selection turns the button into unmount; in the all-types mode the label and
		// flag keep their earlier values.
		if (m_iSelectedPartType != 8)
		{
			if (m_oParts.IsPartEquipped(p))
			{
				m_cUsePart.SetText("&LeagueGarage_UnmountPart&");
				m_bMountingPart = false;
			}
			else
			{
				m_cUsePart.SetText("&LeagueGarage_MountPart&");
				m_bMountingPart = true;
			}
		}

		// Preview stats go against the baseline, so unchanged parts give bars with no good or bad
		// range.
		RefreshStats(GetPlayerRider().CalcPartsStats(m_oTempParts));
	}
	
	void UpdateAll()
	{
		// Reread each time because OnCancel can swap in another Parts object.
		m_oParts = GetPlayerRider().m_oParts;
		
		m_cSelectedPart.Clear();		
		
		if (m_iSelectedPartType != 8)
		{
			ArrayList oParts = m_oParts.GetParts(m_iSelectedPartType);
			String s;
			int Sel = -1;
			
			// Each option shows name, condition percentage and, when equipped, a mark; the last
			// equipped part in the list becomes the selection.
			for (int i = 0; i < oParts.size(); i++)
			{
				Part p = (Part)oParts.get(i);
				
				s = "";
				
				if (m_oParts.IsPartEquipped(p))
				{
					s = Text.Get("&PartEquippedMark&");
					Sel = i;
					
					m_cSelectedPart.AddOption("  " + p.GetName() + " (" + p.GetConditionPercentage() + ")  " + s, p);
				}
				else
				{
					s = "";
					m_cSelectedPart.AddOption("  " + p.GetName() + " (" + p.GetConditionPercentage() + ")  " + s, p);
				}
			}
			
			// With no equipped part this method sets no selection.
			if (Sel != -1)
				m_cSelectedPart.SetSelection(Sel);
				
			// An empty category gets one placeholder with null data and a disabled selector;
			// UpdateUI and OnUsePart then see a null part.
			if (m_cSelectedPart.GetOptionsCount() <= 0)
			{
				m_cSelectedPart.AddOption(Text.Get("&Garage_NoPart&"), null);
				
				m_cSelectedPart.SetDisabled(true);
			}
			else
				m_cSelectedPart.SetDisabled(false);
		}
		
		UIStatic oStatic;
		
		oStatic = (UIStatic)GetElem(ID_MOUNTED_PART_TYPES);
		String s = "";
		// Left column lists the eight type names and the right column the current part of each
		// type, one row per type, so the two stay lined up.
		for (int i = 0; i < 8; i++)
		{
			s += Items.PART_TYPES_SINGULAR[i] + "\n";
		}
		oStatic.SetText(s);
		
		oStatic = (UIStatic)GetElem(ID_MOUNTED_PARTS);
		s = "";
		for (int i = 0; i < 8; i++)
		{
			Part p = GetPlayerRider().GetCurrentPart(i);
			if (p != null)
				s += p.GetName() + "\n";
			else
				s += "&Garage_NoPart&\n";
		}
		oStatic.SetText(s);
		
		// Runs last so it reads the rebuilt selection.
		UpdateUI();
	}
	
	private Rider GetPlayerRider()
	{
		return League.GetInstance().GetPlayerRider();
	}
	
	void LookAt(String cs_name)
	{
		if (m_oGarageModule != null)
		{
			m_oGarageModule.LookAt(cs_name);
		}
		else
		if (m_oSpeedwayModule != null)
		{
			// During a race an away-team rider uses the same shot name with "_AWAY" appended, so a
			// team change needs both sets of shots.
			if (GetPlayerRider().m_Team == League.m_TeamHome)
				m_oSpeedwayModule.LookAt(cs_name);
			else
				m_oSpeedwayModule.LookAt(cs_name + "_AWAY");
		}
	}
	
	void CheckCategoryButton(int type)
	{
		// type must be 0 to 7, the index range of m_cCategoryButtons.
		m_cCategoryButtons[type].SetCheck(true);
	}
	
	void UncheckAllCategoryButtons()
	{
		for (int i = 0; i < m_cCategoryButtons.length; i++)
			m_cCategoryButtons[i].SetCheck(false);
	}
	
	/**
	 * Each bar compares the baseline m_oPartsStats with oStats, the preview stats. A higher
	 * preview value gets the good range and anything else the bad range, the other way round for
	 * defect risk, so equal values give a range of zero width.
	 */
	public void RefreshStats(Rider.PartsStats oStats)
	{
		GUIStatsBar oBar;
		
		oBar = (GUIStatsBar)GetElem("ID_STAT_ACCELERATION");
		// The plain factor always shows the baseline; the good or bad range marks the preview's
		// difference from it.
		oBar.SetFactor(m_oPartsStats.GetAccel());
		if (m_oPartsStats.GetAccel() < oStats.GetAccel())
			oBar.SetGoodFactor(m_oPartsStats.GetAccel(), oStats.GetAccel());
		else
			oBar.SetBadFactor(oStats.GetAccel(), m_oPartsStats.GetAccel());
			
		LogR("$$!$$ - gs: " + m_oPartsStats.GetAccel() + ", ge: " + oStats.GetAccel() + "\n");
		LogR("$$!$$ - bs: " + oStats.GetAccel() + ", be: " + m_oPartsStats.GetAccel() + "\n");
			
		oBar = (GUIStatsBar)GetElem("ID_STAT_MAX_SPEED");
		oBar.SetFactor(m_oPartsStats.GetTopSpeed());
		if (m_oPartsStats.GetTopSpeed() < oStats.GetTopSpeed())
			oBar.SetGoodFactor(m_oPartsStats.GetTopSpeed(), oStats.GetTopSpeed());
		else
			oBar.SetBadFactor(oStats.GetTopSpeed(), m_oPartsStats.GetTopSpeed());
			
		oBar = (GUIStatsBar)GetElem("ID_STAT_GRIP");
		oBar.SetFactor(m_oPartsStats.GetAdhesion());
		if (m_oPartsStats.GetAdhesion() < oStats.GetAdhesion())
			oBar.SetGoodFactor(m_oPartsStats.GetAdhesion(), oStats.GetAdhesion());
		else
			oBar.SetBadFactor(oStats.GetAdhesion(), m_oPartsStats.GetAdhesion());
			
		oBar = (GUIStatsBar)GetElem("ID_STAT_AGILITY");
		oBar.SetFactor(m_oPartsStats.GetControllability());
		if (m_oPartsStats.GetControllability() < oStats.GetControllability())
			oBar.SetGoodFactor(m_oPartsStats.GetControllability(), oStats.GetControllability());
		else
			oBar.SetBadFactor(oStats.GetControllability(), m_oPartsStats.GetControllability());
		
		oBar = (GUIStatsBar)GetElem("ID_STAT_CONDITION");
		oBar.SetFactor(m_oPartsStats.GetCondition());
		if (m_oPartsStats.GetCondition() < oStats.GetCondition())
			oBar.SetGoodFactor(m_oPartsStats.GetCondition(), oStats.GetCondition());
		else
			oBar.SetBadFactor(oStats.GetCondition(), m_oPartsStats.GetCondition());

		// Rounded up, so a condition of 0.842 shows as 85%.
		UIStatic oVal = (UIStatic)GetElem("ID_CONDITION_VAL");
		if (oVal != null)
			oVal.SetText("" + ((int)Math.ceil(m_oPartsStats.GetCondition() * 100.0f)) + "%");
			
		oBar = (GUIStatsBar)GetElem("ID_STAT_DEFECT_RISK");
		oBar.SetFactor(m_oPartsStats.GetDefectRisk());
		
		LogR("$$!$$ - m_oPartsStats.GetDefectRisk(): " + m_oPartsStats.GetDefectRisk() + "\n");
		LogR("$$!$$ - oStats.GetDefectRisk(): " + oStats.GetDefectRisk() + "\n");
		
		if (m_oPartsStats.GetDefectRisk() < oStats.GetDefectRisk())
			oBar.SetBadFactor(m_oPartsStats.GetDefectRisk(), oStats.GetDefectRisk());
		else
			oBar.SetGoodFactor(oStats.GetDefectRisk(), m_oPartsStats.GetDefectRisk());
			

		// The hint appears once per profile, when a preview first has any defect risk; ShowHint
		// sets the flag before opening the dialog, so later refreshes skip it.
		if (oStats.GetDefectRisk() > 0.0f && !SpeedwayGame.ms_oPlayerProfile.m_bDefectHintShown)
		{
			ShowHint(0);
		}
	}
	
	void ShowHint(int id)
	{
		// Only hint 0 is defined, and any other id does nothing.
		switch (id)
		{
			case 0:
				SpeedwayGame.ms_oPlayerProfile.m_bDefectHintShown = true;
				HintDialog(0, "&DefectHint&");
				break;
			default:
				break;
		}
	}
}
