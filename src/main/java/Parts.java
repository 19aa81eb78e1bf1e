/*
 * Holds owned parts grouped into eight type slots, each slot a list, plus one selected (mounted)
 * part per type. Add puts a part in the list for its item type and selects it when that list was
 * empty, and Remove unmounts a selected part before dropping it. The add, remove and select
 * methods ignore any item type of 8 or more. Serialization stores each list's parts followed by
 * each selected part's index in its list, or -1. Reading rebuilds the lists through Add, then
 * restores the selection from those indices.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class Parts implements Externalizable {
	/**
	 * The array index is the item type; each list keeps parts in insertion order, which is the
	 * order that saved selection indices refer to.
	 */
	ArrayList [] m_cParts;
	/**
	 * The selected part for each type, or null when nothing is selected for that type.
	 */
	private Part [] m_tParts = new Part[8];
	
	public Parts() {
		m_cParts = new ArrayList[8];
		
		for (int i = 0; i < m_cParts.length; i++) {
			m_cParts[i] = new ArrayList();
		}
	}
	
	/**
	 * Konstruktor kopiujący obiekt
	 * @param p parts do skopiowania
	 */
	public Parts(Parts p) {
		m_cParts = new ArrayList[8];
		
		/*
		 * kopiuje części z p, zachowując wybrane części
		 */
		for (int i = 0; i < m_cParts.length; i++) {
			m_cParts[i] = new ArrayList();
			for (int j = 0; j < p.m_cParts[i].size(); j++) {
				// Each part is cloned, so changes to the copy's parts don't touch p; the identity
				// check against p's selected part makes the copy select its own clone.
				Part part = new Part((Part) p.m_cParts[i].get(j));
				m_cParts[i].add(part);
				if (p.m_tParts[i] == p.m_cParts[i].get(j)) {
					m_tParts[i] = part;
				}
			}
		}
	}
	
	void Add(Item oItem_) {
		if (oItem_.m_nType >= 8) {
			return;
		}
		
		Part part = new Part(oItem_);
		// The first part added for a type becomes that type's selection automatically.
		if (m_cParts[oItem_.m_nType].isEmpty()) {
			Select(part);
		}
		
		m_cParts[oItem_.m_nType].add(part);
	}
	
	void Add(Part oPart_) {
		if (oPart_.m_oItem.m_nType >= 8) {
			return;
		}
		
		if (m_cParts[oPart_.m_oItem.m_nType].isEmpty()) {
			Select(oPart_);
		}
		
		m_cParts[oPart_.m_oItem.m_nType].add(oPart_);
	}
	
	void Remove(Item item_) {
		// Matches are collected into a separate list first, so removing them from the type list
		// doesn't disturb this loop.
		ArrayList c = GetParts(item_);
		
		if (c == null) return;
		
		for (int i = 0; i < c.size(); i++) {
			Part p = (Part) c.get(i);
			Remove(p);
		}
	}
	
	void Remove(Part oPart_) {
		if (oPart_.m_oItem.m_nType >= 8) {
			return;
		}
		
		// Unmounting first keeps the selection from pointing at a part that is no longer owned.
		if (IsPartEquipped(oPart_)) {
			Unmount(oPart_);
		}
		
		// Part does not override equals, so this removes that exact instance and not other parts
		// of the same item.
		m_cParts[oPart_.m_oItem.m_nType].remove(oPart_);
	}
	
	void Select(Part oPart_) {
		if (oPart_.m_oItem.m_nType >= 8) {
			return;
		}
		
		m_tParts[oPart_.m_oItem.m_nType] = oPart_;
	}
	
	void Unmount(Part oPart_) {
		if (oPart_.m_oItem.m_nType >= 8) {
			return;
		}
		
		m_tParts[oPart_.m_oItem.m_nType] = null;
	}
	
	int GetConditionRate() {
		float cond = 0;
		for (int i = 0; i < m_tParts.length; i++) {
			// A type with no selected part counts as 0; e.g. eight parts at 0.5 give 50.
			if (m_tParts[i] != null) {
				cond += m_tParts[i].GetCondition();
			}
		}
		int result = ((int) (100 * cond / m_tParts.length));
		if (result < 0)
			result = 0;
		return result;
	}
	
	int GetIndexOf(Part oPart_) {
		ArrayList part = m_cParts[oPart_.m_oItem.m_nType];
		// Returns -1 when the part is not in the list for its type.
		return part.indexOf(oPart_);
	}
	
	int GetItemCount(Item oItem_) {
		if (oItem_.m_nType >= 8) {
			return 0;
		}
		
		int num = 0;
		for (int l = 0; l < m_cParts[oItem_.m_nType].size(); l++) {
			if (((Part) m_cParts[oItem_.m_nType].get(l)).m_oItem == oItem_) {
				num++;
			}
		}
		
		return num;
	}
	
	ArrayList GetParts(Item oItem_) {
		if (oItem_.m_nType >= 8) {
			return null;
		}
		
		ArrayList list = new ArrayList();
		
		for (int l = 0; l < m_cParts[oItem_.m_nType].size(); l++) {
			Part part = (Part) m_cParts[oItem_.m_nType].get(l);
			if (part.m_oItem == oItem_) {
				list.add(part);
			}
		}
		
		// Returns null instead of an empty list when nothing matches, which is the case
		// Remove(Item) checks for.
		return (list.size() == 0 ? null : list);
	}
	
	ArrayList GetParts(int nType_) {
		// Returns the live list rather than a copy, so callers that change it change this object.
		return (nType_ >= 8 ? null : m_cParts[nType_]);
	}
	
	Part GetSelected(int nType_) {
		return (nType_ >= 8 ? null : m_tParts[nType_]);
	}
	
	boolean IsPartEquipped(Part part) {
		for (int i = 0; i < 8; i++) {
			if (m_tParts[i] == part) {
				return true;
			}
		}
		return false;
	}
	
	static final long serialVersionUID = 0;
	
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		final int v = in.readInt();
		
		switch (v) {
		// wersja 0
			case 0:
				final int size = in.readInt();
				for (int i = 0; i < m_cParts.length; i++) {
					final int n = in.readInt();
					
					for (int l = 0; l < n; l++) {
						Part part = (Part) in.readObject();
						Game.LogR("part read: " + part + "\n");
						// Add selects the first part of each type as it goes; the stored indices
						// read below then replace that choice.
						Add(part);
					}
				}
				
				int id;
				int s = (size > m_tParts.length ? m_tParts.length : size);
				for (int i = 0; i < s; i++) {
					id = in.readInt();
					if (id != -1) {
						// The index refers to the list for type i, which was filled in read order,
						// the same order used when writing.
						m_tParts[i] = (Part) m_cParts[i].get(id);
					}
					else {
						m_tParts[i] = null;
					}
				}
				break;
			default:
				break;
		}
	}
	
	static final int ms_lVersion = 0;
	
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(ms_lVersion);
		
		switch (ms_lVersion) {
			case 0:
				// Layout: version, slot count, then a part count and the parts for each slot, then
				// one selected index or -1 for each slot.
				out.writeInt(m_cParts.length);
				
				for (int i = 0; i < m_cParts.length; i++) {
					out.writeInt(GetParts(i).size());
					
					if (!GetParts(i).isEmpty()) {
						ArrayList list = GetParts(i);
						for (int l = 0; l < list.size(); l++) {
							Game.LogR("part write: " + list.get(l) + "\n");
							out.writeObject(list.get(l));
						}
					}
				}
				
				for (int i = 0; i < m_tParts.length; i++) {
					if (m_tParts[i] != null) {
						out.writeInt(GetIndexOf(m_tParts[i]));
					}
					else {
						out.writeInt(-1);
					}
					
				}
				break;
			default:
				break;
		}
	}
	
	public String toString() {
		String str = "";
		
		for (int i = 0; i < m_tParts.length; i++) {
			if (i > 0) {
				str += ", ";
			}
			str += m_tParts[i].m_oItem.m_sName;
		}
		
		return str;
	}
}
