/*
 * Runs a lockable piece of furniture with one or more animated doors, each found by an
 * element-name prefix plus a two-digit index and tracked by a LockerDoorState. OnCreate takes
 * defaults from the module, InitDoors builds two lists kept index-aligned (active element IDs in
 * aActiveElements, door states in m_aDoorState), and InitObjectsInside randomly puts items on
 * placeholder elements. FindElementIndex maps the element under the activator to a door index,
 * which the tip, icon, IsActive and InvokeDefaultAction use. Opening or closing moves a door into
 * a transitional state until OnAnimEnd settles it. While doors move, extents are refitted each
 * post-update until a timed EndAdjustingExtents call. Door states are saved and loaded in chunk
 * 1650.
 */
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The iact_OpenClose methods act on every door at once, while InvokeDefaultAction acts only on the
 * door under the activator.
 */
public class Locker extends TriggerObject implements iact_OpenClose
{
	public String sDoorElementMask = "Drzwi";
	static String sDoorElementMaskInfo = "f:EDIT;e:EDIT;c:LOCKER;d:Prefix of doors element name (postfix must be '00' - '99');";

	public String sHandleElementMask = null;       // (usually it looks like in example: we have DoorElementMask 'Drawer' and HandleElementMask is 'Handle')
	static String sHandleElementMaskInfo = "f:EDIT;e:EDIT;c:LOCKER;d:Prefix of handle to open/close door element name (postfix must be '00' - '99');";

	public String sPlaceholdersMask = "Place";
	static String sPlaceholdersMaskInfo = "f:EDIT;e:EDIT;c:LOCKER;d:Prefix of dummies with positions of items inside;";

	public String sOpenSound = "Data/Sounds/drawer_open";
	static String sOpenSoundInfo = "f:EDIT;e:EDIT;c:LOCKER;";

	public String sCloseSound = "Data/Sounds/drawer_close";
	static String sCloseSoundInfo = "f:EDIT;e:EDIT;c:LOCKER;";

	public String sDefaultItems = null;
	static String sDefaultItemsInfo = "f:EDIT;e:EDIT;c:LOCKER;";

    /**
     * A negative value means unset; OnCreate replaces it with the module default. It is compared
     * per placeholder against RandomInt(100).
     */
    public int nItemsChance = -1;
	static String nItemsChanceInfo = "f:EDIT;e:EDIT;c:LOCKER;d:Chance to find item on single shelf [%];";

	// door states: 0 closed, 1 opened, 2 opening, 3 closing
	ArrayList m_aDoorState = new ArrayList();
	/**
	 * Set while a door animates; OnPostUpdate then refits extents every update until
	 * EndAdjustingExtents clears it.
	 */
	boolean m_bAdjustExtents = false;
	
	public Locker()
	{
		ActiveElement = null;
	}

// ---------------------------------------------------------------------------------------------------------------------------------
// ---------------------------------------------------------------------------------------------------------------------------------
	public void OnCreate()
	{
		super.OnCreate();
		
		bSG = true;

		SetFlag(1056809);
		ClearFlag(6);
		SetCollType(1);
		SetTraceCollType(5);
		
		// Module defaults only fill fields left unset (null item list, negative chance), so values
		// set on the instance win.
		if(GetModule() instanceof LawmanModuleSingle)
		{
			LawmanModuleSingle module;
			module = (LawmanModuleSingle) GetModule();

			if (sDefaultItems==null)
				sDefaultItems = module.sLockerDefaultItems;

			if (nItemsChance<0)
				nItemsChance = module.nLockerItemsChance;
		}

		InitDoors();
		InitObjectsInside();
	}

    void InitDoors()
    {
		// try to init door animation file basing on object mesh file name
		String sTmpMeshName = GetMeshName();
		// The animation script sits beside the mesh: "locker.msh" gives "locker.scr"; with no dot,
		// or a dot at position 0, only an error is logged.
		int nDotPos = sTmpMeshName.lastIndexOf('.');
		
		if(nDotPos>0)
		{
			InitAnimSeqFile(sTmpMeshName.substring(0, nDotPos) + ".scr");
		}
		else CrashLogError("[Locker.OnCreate] Incorrect mesh name ("+sTmpMeshName+")!");

		aActiveElements = new java.util.Vector();
		
		// Indices 0 to 199 are scanned and gaps are skipped, so doors 00 and 03 become list
		// entries 0 and 1; from index 10 the number is not padded.
		for(int i = 0; i < 200; i++)
		{
			String sDoorElemName = sDoorElementMask + (i<10 ? "0" : "") + i;
			int nDoorElemID = GetElementID(sDoorElemName);

			if(nDoorElemID != -1)
			{
				int nHandleElemID;
				
				if (sHandleElementMask != null)
				{
					String sHandleElemName = sHandleElementMask + (i<10 ? "0" : "") + i;
					nHandleElemID = GetElementID(sHandleElemName);
				}
				else nHandleElemID = nDoorElemID;
				
				// This add and the add to m_aDoorState below keep both lists index-aligned;
				// FindElementIndex depends on that.
				aActiveElements.addElement(new Integer(nHandleElemID));

				LockerDoorState doorState = new LockerDoorState();
				doorState.nOpenAnimID = GetAnimID(sDoorElemName, "open");
				doorState.nCloseAnimID = GetAnimID(sDoorElemName, "close");

                SetAnimMorphTime(sDoorElemName, 0.1f, true);
                SetAnimMorphTime(sDoorElemName, 0.1f, true);

				m_aDoorState.add(doorState);
			}
		}
    }

	void OnPostUpdate()
	{
        if (m_bAdjustExtents)
            AdjustExtentsToAllElements();
	}
	
	void EndAdjustingExtents()
	{
		m_bAdjustExtents = false;
	}
	
	void InitObjectsInside()
	{
		if (sDefaultItems!=null)
		{
			RandomItemizer itemizer = new RandomItemizer();
			itemizer.Unlock();

			// Delimiters are returned as tokens, so "Ammo%30,Medkit%10" yields Ammo, %, 30, comma,
			// Medkit, %, 10, giving Ammo at 30 and Medkit at 10.
			StringTokenizer tokenizer =new StringTokenizer(sDefaultItems," ,%",true);

			String name = null;
            int probability = 0;

			while(tokenizer.hasMoreTokens())
			{
				String token = tokenizer.nextToken();
				if (token.equals("%"))
				{
					if(tokenizer.hasMoreTokens())
					{
						token = tokenizer.nextToken();
						try
						{
							// The probability carries over: an item with no % of its own uses the
							// last value parsed.
							probability = Integer.valueOf(token);
						}
						catch (NumberFormatException e)
						{
							LogD("Incorrect probability value!\n");
                            probability = 0;
						}
					}
					else
					{
						// A trailing % ends setup before any placeholder is filled.
						LogD("Default items names parsing error!\n");
						return;
					}
				}
				else if (token.equals(" "))
					continue;
				else if (token.equals(",") && name!=null)
				{
					// Names for which GetClassID returns 0 are skipped.
					if (GetClassID(name)!=0) 
						itemizer.AddItem(name,probability);
				}
				else
				{
					name = new String(token);
				}
			}

			// Adds the last name, which has no comma after it.
			if (GetClassID(name)!=0) 
				itemizer.AddItem(name,probability);

			itemizer.Lock();


			java.util.Vector places = GetElementsWithMask(sPlaceholdersMask);
            if (places != null)
            {
			    for (int i=0;i<places.size();i++)
			    {
                    // Each placeholder gets its own roll, so several shelves may be filled or
                    // none.
                    if (RandomInt(100)<nItemsChance)
                    {
								    String itemClass = itemizer.DrawItemName();
								    if (itemClass!=null)
								    {
									    InvObject item = (InvObject)CreateObject(itemClass);
									    if (item!=null)
									    {
										    AttachChild(item,((Integer)places.elementAt(i)).intValue());
										    // The item is placed with a random x offset in
										    // -15..15, y 0 and a random z offset in -7..7.
										    item.SetPosition(Vector.GiveTemp(RandomFloat(-15,15),0,RandomFloat(-7,7)));
									    }
                                    }
                    }
			    }
            }
		}
	}

	String GetTip()
	{
		// Only settled doors produce a tip; a door that is opening or closing returns an empty
		// string.
		int index = FindElementIndex(nActiveElement);

		if(index < 0)
		{
			return "";
		}

		LockerDoorState doorState = (LockerDoorState) m_aDoorState.get(index);

		if(doorState.nState == 1)
		{
			return "&close&";
		}
		else if(doorState.nState == 0)
		{
			return "&open&";
		}
		
		return "";
	}
	
	int GetIconUse()
	{
		// Follows the same state rules as GetTip, giving no icon while a door is moving.
		int index = FindElementIndex(nActiveElement);

		if(index < 0)
		{
			return EIconUse._NONE;
		}

		LockerDoorState doorState = (LockerDoorState) m_aDoorState.get(index);

		if(doorState.nState == 1)
		{
			return EIconUse._CLOSE;
		}
		else if(doorState.nState == 0)
		{
			return EIconUse._OPEN;
		}
		
		return EIconUse._NONE;
	}

	public boolean IsActive(Actor cActivator, int nCheckingElement)
	{
		int index = FindElementIndex(nCheckingElement);

		if(index < 0)
		{
			return false;
		}

		LockerDoorState doorState = (LockerDoorState) m_aDoorState.get(index);

		// Moving doors cannot be used, so activations during an animation are refused.
		if(doorState.nState == 1 || doorState.nState == 0)
		{
			return true;
		}
		
		return false;
	}

	int GetActionToExecute(Actor cExecutor)
	{
		return 0;
	}
	
	boolean InvokeDefaultAction(Actor cExecutor, boolean bTestOnly)
	{
		if (bTestOnly)
		{
			// In test mode this always succeeds, even if the element is not a door.
			return true;
		}

		int index = FindElementIndex(nActiveElement);

		// An element that is not a door is ignored, but the action still reports success.
		if(index >= 0)
		{
			LockerDoorState doorState = (LockerDoorState) m_aDoorState.get(index);
			
			if(doorState.nState == 0)
			{
				OpenDoorState(doorState);
			}
			else if(doorState.nState == 1)
			{
				CloseDoorState(doorState);
			}
		}
		
		return true;
	}

	void OpenDoorState(LockerDoorState doorState)
	{
		PlayAnim(doorState.nOpenAnimID, 1);

		if(sOpenSound != null)
		{
			PlaySound3D(sOpenSound);
		}

        // Stays 2 until OnAnimEnd sees the open animation finish and sets it to 1.
        doorState.nState = 2;

		m_bAdjustExtents = true;
		// Cancels any pending end call, so with overlapping door moves the refitting lasts until
		// the latest animation's length plus 1.0.
		DisableCallMethod("EndAdjustingExtents");
		CallMethodIn("EndAdjustingExtents", GetAnimLength(doorState.nOpenAnimID) + 1.0f);

		ODE_WakeupNeighbours();
    }

	void CloseDoorState(LockerDoorState doorState)
	{
		PlayAnim(doorState.nCloseAnimID, 1);

		if(sCloseSound != null)
		{
			PlaySound3D(sCloseSound);
		}

        // Stays 3 until OnAnimEnd sees the close animation finish and sets it to 0.
        doorState.nState = 3;
	
		m_bAdjustExtents = true;
		DisableCallMethod("EndAdjustingExtents");
		CallMethodIn("EndAdjustingExtents", GetAnimLength(doorState.nCloseAnimID) + 1.0f);

		ODE_WakeupNeighbours();
    }

	public void OnAnimEnd(int nAnimID)
	{
		// Each door is checked against the ID, so every door whose animation matches settles.
		for(int i = 0; i < m_aDoorState.size(); i++)
		{
			LockerDoorState doorState = (LockerDoorState) m_aDoorState.get(i);

			if(nAnimID == doorState.nOpenAnimID)
			{
				doorState.nState = 1;
			}
			else if(nAnimID == doorState.nCloseAnimID)
			{
				doorState.nState = 0;
			}
		}
	}

	// --------------------------------------------------------------------------------------------------------
	private int m_nLastFoundElement = -1;
	/**
	 * Caches the last successful lookup; a miss leaves the cache as it is and rescans next time.
	 * With the initial -1 values, a query for -1 returns -1 without a scan.
	 */
	private int m_nLastFoundIndex = -1;
	protected int FindElementIndex(int nElement)
	{
		if(nElement == m_nLastFoundElement)
		{
			return m_nLastFoundIndex;
		}
	
		for(int i = 0; i < aActiveElements.size(); i++)
		{
			if(((Integer) aActiveElements.elementAt(i)).intValue() == nElement)
			{
				m_nLastFoundElement = nElement;
				m_nLastFoundIndex = i;

				return i;
			}
		}

		return -1;
	}

	// Savegame chunk load/save functions
	/////////////////////////////////////////////////////////////////////////////////////
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Locker.SGLoadChunk]\n");
	
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		switch(cFC.GetID())
		{
		// Only a chunk with this ID, the one SGSaveChunk writes, is read; other chunks are still
		// deleted below.
		case 1650:
			{
				// load parent
				super.SGLoadChunk(cFC);
				
				// load additional things from this class now
				if(m_aDoorState != null)
				{
					int size = cFC.LoadInt();

					// A saved count of -1 (no list) is skipped; states are applied by index to the
					// list InitDoors built.
					if(size >= 0)
					{
						for(int i = 0; i < size; i++)
						{
							((LockerDoorState)m_aDoorState.get(i)).nState = cFC.LoadInt();
						}
					}
				}
				break;
			}
		}
		
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Locker.SGSaveChunk]\n");
	
		// Layout: parent data, then the door count, then one state integer per door in list order.
		FileChunk cFC = NewChunk(1650, cFCParent);

		// save elements from parent
		super.SGSaveChunk(cFC);

		// save additional things from this class now
		if(m_aDoorState != null)
		{
			cFC.SaveInt(m_aDoorState.size());

			for(int i = 0; i < m_aDoorState.size(); i++)
			{
				cFC.SaveInt(((LockerDoorState)m_aDoorState.get(i)).nState);
			}
		}
		else
		{
			cFC.SaveInt(-1);
		}
				
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log("[Locker.SGUpdate]\n");
	
		super.SGUpdate();
	}

//////////////////////////////////////////////////////////////////////////////
// Implementacja interfejsu iact_OpenClose
	public void Open(int iOpenDirection)
	{
		// Only closed doors start opening; open or moving doors are left as they are.
		for(int i = 0; i < m_aDoorState.size(); i++)
		{
			LockerDoorState doorState = (LockerDoorState) m_aDoorState.get(i);

			if(doorState.nState == 0)
			{
				OpenDoorState(doorState);
			}
		}
	}

	public void Close(int iOpenDirection)
	{
		// Only fully open doors start closing.
		for(int i = 0; i < m_aDoorState.size(); i++)
		{
			LockerDoorState doorState = (LockerDoorState) m_aDoorState.get(i);

			if(doorState.nState == 1)
			{
				CloseDoorState(doorState);
			}
		}
	}

	public void ToggleOpenClose(int iOpenDirection)
	{
		// Each door flips on its own, so with mixed states the open doors close and the closed
		// ones open.
		for(int i = 0; i < m_aDoorState.size(); i++)
		{
			LockerDoorState doorState = (LockerDoorState) m_aDoorState.get(i);

			if(doorState.nState == 0)
			{
				OpenDoorState(doorState);
			}
			else if(doorState.nState == 1)
			{
				CloseDoorState(doorState);
			}
		}
	}

	public boolean IsOpened()
	{
		// True only when every door is fully open; a locker with no doors also returns true.
		for(int i = 0; i < m_aDoorState.size(); i++)
		{
			LockerDoorState doorState = (LockerDoorState) m_aDoorState.get(i);

			if(doorState.nState != 1)
			{
				return false;
			}
		}
		return true;
	}
}
