/*
 * Tracks one owned instance of a shop item: its condition (0 up to 1), its tuning level and a link
 * to the Item that holds prices, names and parameter values. Repair and tuning costs, names and
 * parameter values are all derived from that Item, and the tuning level chooses which parameter
 * set is read. A condition below PC_CAN_DEFECT becomes a defect chance that grows linearly as the
 * condition drops. Serialization stores only the item's type and name plus condition and tune
 * level, and reading looks the Item up again by that pair.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

// klasa opisująca stan częsci

class Part implements Externalizable
{
	/**
	 * Condition thresholds: 1 is full condition, 0 is the floor that SetCondition enforces, and
	 * CanRepair accepts anything from 0 up to just under 1.
	 */
	static final float PC_GREAT = 1.0f;
	static final float PC_GOOD = 0.0f;
	static final float PC_POOR = 0.4f;
	
	static final float PC_CAN_DEFECT = 0.2f;
	static final float PC_DEFECT = 0.0f;
	
	private float m_fCondition = PC_GREAT;
	/**
	 * -1 marks a part whose item cannot be tuned; tunable parts start at 0, and Tuning raises the
	 * level to at most 2.
	 */
	private int m_iTuneLevel = -1;
	private boolean m_bBought = true;

	public Item m_oItem;

	public Part()
	{
	}
	
	/**
	 * Copies condition and tune level and shares the same Item reference, so the copy and the
	 * original point at one Item.
	 */
	public Part(Part p)
	{
		this.m_fCondition = p.m_fCondition;
		this.m_iTuneLevel = p.m_iTuneLevel;
		this.m_oItem = p.m_oItem;
	}

	Part(Item oItem_) // dodanie z typu
	{
		m_oItem = oItem_;
		// Only items with a positive tuning price start at level 0; all others stay at -1, which
		// makes CanTuning return false.
		if(m_oItem.m_fTuningPrice>0)
			m_iTuneLevel = 0;
	}

	Part(String sName_) // dodanie nazwa, wyszukuje typ
	{
		m_oItem = Items.ms_oItems.GetItem(sName_);
		if(m_oItem.m_fTuningPrice>0)
			m_iTuneLevel = 0;
	}
	
	Part(String sName_, int nType_) // dodanie nazwa i typ
	{
		m_oItem = Items.ms_oItems.GetItem(sName_, nType_);
		if(m_oItem.m_fTuningPrice>0)
			m_iTuneLevel = 0;
	}

	boolean CanRepair()
	{
		if ((m_fCondition >= PC_GREAT) || (m_fCondition < PC_GOOD))
			return false;
		else
			return true;
	}
	
	boolean CanTuning()
	{
		// Tuning needs a tunable item below level 2 and a fully repaired part, so a worn part must
		// be repaired before each tuning step.
		if((m_iTuneLevel != -1) && (m_iTuneLevel < 2) && (m_oItem.m_fTuningPrice > 0) && (m_fCondition >= PC_GREAT))
			return true;
		else
			return false;
	}
	
	boolean CanDefect()
	{
		if((m_fCondition < PC_CAN_DEFECT))
			return true;
		else
			return false;
	}
	
	float GetDefectChance()
	{
		if(!CanDefect())
			return 0.0f;
		
		// The chance rises linearly as condition falls under PC_CAN_DEFECT: condition 0.1 gives
		// (0.2 - 0.1) / 0.2 = 0.5, and condition 0 gives 1.
		return (PC_CAN_DEFECT-m_fCondition) / PC_CAN_DEFECT;
	}

	float GetCost()
	{
		return m_oItem.m_fPrice;
	}

	float GetCostRepair()
	{
		// The cost is the missing fraction of the price times the repair rate, rounded up: price
		// 100, condition 0.25 and rate 0.5 give 75 * 0.5 = 37.5, which is returned as 38.
		float fVal = (m_oItem.m_fPrice - m_fCondition * m_oItem.m_fPrice) * m_oItem.m_fRepairRate;
		return (int) Math.ceil(fVal);
	}

	float GetCostTuning()
	{
		// Level 1 is the step up to level 2, so it uses the second tuning price; every other level
		// uses the first.
		if(m_iTuneLevel == 1)
			return m_oItem.m_fTuningPrice2;
		else
			return m_oItem.m_fTuningPrice;
	}

	String GetName()
	{
		// Levels -1 and 0 show the plain name; level 1 shows the name followed by " (T1)".
		if(m_iTuneLevel <= 0)
			return m_oItem.m_sName;
		else
			return m_oItem.m_sName + " (T" + m_iTuneLevel + ")";
	}

	boolean IsRepaired()
	{
		if (m_fCondition >= PC_GREAT)
			return true;
		else 
			return false;
	}

	boolean IsFullyTuned()
	{
		if(m_iTuneLevel == 2)
			return true;
		else 
			return false;	
	}

	boolean IsTuned()
	{
		if(m_iTuneLevel > 0)
			return true;
		else
			return false;
	}

	int GetTuneLevel()
	{
		return m_iTuneLevel;
	}

	boolean IsBought()
	{
		return m_bBought;
	}

	void Repair()
	{
		if(CanRepair())
			m_fCondition = PC_GREAT;
	}

	void Tuning()
	{
		if(CanTuning())
			m_iTuneLevel++;
	}

	void UnTuning()
	{
		m_iTuneLevel--;
	}

	float GetCondition()
	{
		return m_fCondition;
	}

	String GetConditionPercentage()
	{
		// The value is truncated, not rounded, so a condition of 0.999 shows as 99%.
		return new StringBuffer().append((int)(GetCondition() * 100)).append("%").toString();
	}

	void SetCondition(float fCondition_)
	{
		m_fCondition = fCondition_;
		// Only the lower bound is enforced; values above 1 are kept as given.
		if (m_fCondition < PC_GOOD)
			m_fCondition = PC_GOOD;
	}

	/**
	 * Level 2 reads the second tuned set, level 1 reads the first tuned set, and -1 or 0 reads the
	 * base set.
	 */
	float GetParam(String sParam_)
	{
		// calculate parameters from item
		if(IsTuned())
			if(GetTuneLevel() == 2)
				// return corresponding param form item scaled by global part parameters scaling factor
				return(m_oItem.GetParamTun2(sParam_) * SpeedwaySettings.m_fPartGlobalMul);
			else
				// return corresponding param form item scaled by global part parameters scaling factor
				return(m_oItem.GetParamTun(sParam_) * SpeedwaySettings.m_fPartGlobalMul);
		else
			// return corresponding param from item scaled by global part parameters scaling factor
			return(m_oItem.GetParam(sParam_) * SpeedwaySettings.m_fPartGlobalMul);
	}

	int GetShopParamCount()
	{
		return m_oItem.GetParamCount();
	}

	// zwraca nazwę parametru o podanym indeksie
	String GetShopParamName(int nParam_)
	{
		return m_oItem.GetParamName(nParam_);
	}

	// zwraca wartość parametru o podanym indeksie
	float GetShopParamValue(int nParam_)
	{
		// spr czy nie ma już żadnych parametrów
		String param = m_oItem.GetParamName(nParam_);
		// A null name, meaning there is no parameter at that index, yields -1 instead of a lookup.
		return (param == null ? -1 : GetParam(param));
	}

	static final long serialVersionUID = 0;
	/**
	 * Fields must be read in the same order that writeExternal writes them; for any version other
	 * than 0, nothing is read after the version and the fields keep their defaults.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		final int v = in.readInt();
		int nType;
		String sName;
		
		switch (v) {
			// wersja 0
			case 0:
				nType = in.readInt();
				sName = new String(in.readUTF());
				m_fCondition = in.readFloat();
				m_iTuneLevel = in.readInt();
				// The Item itself is not stored; it is found again by name and type in the global
				// item list.
				m_oItem = Items.ms_oItems.GetItem(sName, nType);
				Game.LogR("nType " + nType + ", sName " + sName + ", " + "Item " + m_oItem + "\n");
				break;
			default:
				break;
		}
	}

	static final int ms_lVersion = 0;
	/**
	 * Writes the version, then item type, item name, condition and tune level; the bought flag is
	 * not written.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(ms_lVersion);
		
		switch (ms_lVersion) {
			case 0:
				out.writeInt(m_oItem.m_nType);
				out.writeUTF(m_oItem.m_sName);
				out.writeFloat(m_fCondition);
				out.writeInt(m_iTuneLevel);
				break;
			default:
				break;
		}
	}

	public String toString()
	{
		return new StringBuffer(" Condition: ").append(m_fCondition).append(" Tuning: ").append(m_iTuneLevel).append(" Item: ").append(m_oItem).toString();
	}

}
