/*
 * Loads the part catalogue from data/items.scr into one static instance and answers lookups on it.
 * LoadItems turns keyword entries into per-type subclasses. Items with a GP id of zero go into
 * eight per-type lists, and the rest go into a ten-slot bonus array indexed by GP id minus one.
 * The first item added to each list also becomes that type's selected part, so defaults and
 * skill-based loadouts depend on script order. The bulk methods walk the lists and then all ten
 * bonus slots to load meshes and to place, scale and rotate every part.
 */
import java.util.ArrayList;

public class Items {

    static final int PART_ENGINE = 0;
    static final int PART_FRAME = 1;
    static final int PART_FRONT_WHEEL = 2;
    static final int PART_REAR_WHEEL = 3;
    static final int PART_CLUTCH = 4;
    static final int PART_OIL = 5;
    static final int PART_RACK = 6;
    static final int PART_CAM = 7;
    /**
     * PART_ALL is one past the last real type; the tables below and the per-type arrays hold eight
     * entries, indexed by the constants 0 to 7.
     */
    static final int PART_ALL = 8;

    /**
     * Localisation keys indexed by the PART_ constants, in plural form here and singular in the
     * next table.
     */
    static final String PART_TYPES[] = {
        "&GPShop_Engines&", "&GPShop_Frames&",
        "&GPShop_FrontWheels&", "&GPShop_RearWheels&",
        "&GPShop_Clutches&", "&GPShop_Oils&",
        "&GPShop_Racks&", "&GPShop_Cams&"
    };
    static final String PART_TYPES_SINGULAR[] = {
        "&Garage_Engine&", "&Garage_Frame&",
        "&Garage_FrontWheel&", "&Garage_RearWheel&",
        "&Garage_Clutch&", "&Garage_Oil&",
        "&Garage_Rack&", "&Garage_Cam&"
    };

    static final String ms_sItemsSCR = "data/items.scr";

    /**
     * Built once when the class is initialised, so the script is parsed before GetDefault or
     * either GetDefaultParts method reads from it.
     */
    static Items ms_oItems = Items.LoadItems();

    /**
     * Eight lists, one per part type, in script order; index 0 of each list is that type's
     * default.
     */
    private ArrayList[] m_tItems;
    /**
     * Selected item per type, filled by Select; a slot stays null until an item of that type is
     * added or selected.
     */
    private Item[] m_tParts = new Item[8];
    /**
     * Bonus items keyed by GP id: id n is stored at index n - 1, so ids 1 to 10 fit.
     */
    private Item[] m_tBonusItems = new Item[10];

    public Items() {
        m_tItems = new ArrayList[8];
        for (int i = 0; i < m_tItems.length; i++) {
            m_tItems[i] = new ArrayList();
        }
    }

    void Add(Item oItem_) {
        // Items of type 8 or above are ignored, so they are neither listed nor selected.
        if (oItem_.m_nType < 8) {
            // Only the first item added for a type becomes its selection; later additions leave
            // the selection unchanged.
            if (m_tItems[oItem_.m_nType].isEmpty()) {
                Select(oItem_);
            }
            m_tItems[oItem_.m_nType].add(oItem_);
        }
    }

    void Remove(Item oItem_) {
        if (oItem_.m_nType < 8) {
            // Removing the selected item does not clear or change its slot in m_tParts.
            m_tItems[oItem_.m_nType].remove(oItem_);
        }
    }

    void Select(Item oItem_) {
        if (oItem_.m_nType < 8) {
            m_tParts[oItem_.m_nType] = oItem_;
        }
    }

    // bonus item ids are 1-based
    public Item GetBonusItem(int nItem_) {
        // Id 3 reads slot 2; an id of 0 or above 10 gives null instead of an index error.
        return nItem_ < 11 && nItem_ > 0 ? m_tBonusItems[nItem_ - 1] : null;
    }

    int GetIndexOf(Item oItem_) {
        // Returns -1 when the item is not in its type's list.
        ArrayList list = m_tItems[oItem_.m_nType];
        return list.indexOf(oItem_);
    }

    /**
     * Linear search across the eight lists in type order that returns the first name match; bonus
     * items are not searched here.
     */
    Item GetItem(String sName_) {
        for (int i = 0; i < m_tItems.length; i++) {
            if (!GetItems(i).isEmpty()) {
                ArrayList list = GetItems(i);
                for (int l = 0; l < list.size(); l++) {
                    Item item = (Item) list.get(l);
                    if (item.m_sName.equals(sName_)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches only the given type's list, then falls back to a name search of the bonus items, so
     * a bonus item is found whatever type is passed.
     */
    Item GetItem(String sName_, int nType_) {
        ArrayList list = GetItems(nType_);
        for (int l = 0; l < list.size(); l++) {
            Item item = (Item) list.get(l);
            if (item.m_sName.equals(sName_)) {
                return item;
            }
        }
        return GetBonusItem(sName_);
    }

    Item GetBonusItem(String sName_) {
        for (int l = 0; l < m_tBonusItems.length; l++) {
            // Reads the name of every slot, so all ten bonus slots are expected to be filled by
            // the script.
            if (m_tBonusItems[l].m_sName.equals(sName_)) {
                return m_tBonusItems[l];
            }
        }
        return null;
    }

    ArrayList GetItems(int nType_) {
        return nType_ < 8 ? m_tItems[nType_] : null;
    }

    Item GetSelected(int nType_) {
        return nType_ < 8 ? m_tParts[nType_] : null;
    }

    static Items LoadItems() {
        GameObject.CrashLogInfo("Parse ItemsSCR: " + ms_sItemsSCR + ";\n");

        Items items = new Items();
        Item item = null;

        ParseKeyword key = GameObject.ParseFile(ms_sItemsSCR);
        for (ParseKeyword itr = key; itr != null; itr = itr.GetNext()) {
            // Any keyword other than the eight part names leaves item null and is skipped.
            if (itr.Equals("Engine")) {
                item = new ItemEngine(itr);
            } else if (itr.Equals("Frame")) {
                item = new ItemFrame(itr);
            } else if (itr.Equals("FrontWheel")) {
                item = new ItemFrontWheel(itr);
            } else if (itr.Equals("RearWheel")) {
                item = new ItemRearWheel(itr);
            } else if (itr.Equals("Clutch")) {
                item = new ItemClutch(itr);
            } else if (itr.Equals("Oil")) {
                item = new ItemOil(itr);
            } else if (itr.Equals("Rack")) {
                item = new ItemRack(itr);
            } else if (itr.Equals("Cam")) {
                item = new ItemCam(itr);
            }

            if (item != null) {
                // GP id 0 marks a regular shop item; any other id n stores the item in bonus slot
                // n - 1.
                if (item.GetGPID() == 0) {
                    items.Add(item);
                } else {
                    items.m_tBonusItems[item.GetGPID() - 1] = item;
                }

                // Reset so that a following unrecognised keyword cannot store the same item a
                // second time.
                item = null;
            }
        }

        return items;
    }

    public void PreloadMeshes(Module oModule_) {
        for (int i = 0; i < m_tItems.length; i++) {
            if (!GetItems(i).isEmpty()) {
                ArrayList list = GetItems(i);
                for (int l = 0; l < list.size(); l++) {
                    ((Item) list.get(l)).LoadMesh(oModule_);
                }
            }
        }

        // Bonus items are handled after the regular lists so that every loaded item gets its mesh.
        for (int i = 0; i < m_tBonusItems.length; i++) {
            m_tBonusItems[i].LoadMesh(oModule_);
        }
    }

    public void PlaceAllParts(Vector v) {
        for (int i = 0; i < m_tItems.length; i++) {
            if (!GetItems(i).isEmpty()) {
                ArrayList list = GetItems(i);
                for (int l = 0; l < list.size(); l++) {
                    ((Item) list.get(l)).SetPosition(v);
                }
            }
        }
        for (int i = 0; i < m_tBonusItems.length; i++) {
            m_tBonusItems[i].SetPosition(v);
        }
    }

    public void ScaleAllParts(float scale) {
        for (int i = 0; i < m_tItems.length; i++) {
            if (!GetItems(i).isEmpty()) {
                ArrayList list = GetItems(i);
                for (int l = 0; l < list.size(); l++) {
                    Item item = (Item) list.get(l);
                    // Each item's own multiplier is applied on top of the shared scale; for
                    // example, scale 2 with an m_fScaleMul of 0.5 gives 1.
                    item.SetScale(scale * item.m_fScaleMul);
                }
            }
        }
        for (int i = 0; i < m_tBonusItems.length; i++) {
            m_tBonusItems[i].SetScale(scale * m_tBonusItems[i].m_fScaleMul);
        }
    }

    public void RotateAllParts(float rot) {
        for (int i = 0; i < m_tItems.length; i++) {
            if (!GetItems(i).isEmpty()) {
                ArrayList list = GetItems(i);
                for (int l = 0; l < list.size(); l++) {
                    ((Item) list.get(l)).Rotate(rot);
                }
            }
        }
        for (int i = 0; i < m_tBonusItems.length; i++) {
            m_tBonusItems[i].Rotate(rot);
        }
    }

    static Items GetDefault() {
        Items items = new Items();
        for (int i = 0; i < items.m_tItems.length; i++) {
            if (!ms_oItems.GetItems(i).isEmpty()) {
                // Adds a Clone of each type's first catalogue item; the new lists start empty, so
                // Add also selects each clone.
                items.Add(((Item) ms_oItems.GetItems(i).get(0)).Clone());
            }
        }
        return items;
    }

    static Parts GetDefaultParts() {
        Parts parts = new Parts();
        for (int i = 0; i < parts.m_cParts.length; i++) {
            if (!ms_oItems.GetItems(i).isEmpty()) {
                // Unlike GetDefault, this adds the catalogue item itself rather than a clone.
                parts.Add((Item) ms_oItems.GetItems(i).get(0));
            }
        }
        return parts;
    }

    static Parts GetDefaultPartsBySkill(float fSkill) {

        Parts parts = new Parts();

        // Skill is shifted down by 0.2 and clamped at zero, so any skill up to 0.2 picks index 0.
        // For example, skill 0.7 with five items gives floor(0.5 * 4) = 2, and skill 1.2 gives
        // index 4, the last item.
        fSkill -= 0.2f;
        if (fSkill < 0) {
            fSkill = 0;
        };

        int iChosen;
        for (int i = 0; i < parts.m_cParts.length; i++) {
            int iItemCount = ms_oItems.GetItems(i).size();

            // Computed before the emptiness check; for an empty list the result is negative, but
            // it is never used because the add is skipped.
            iChosen = (int) java.lang.Math.floor(fSkill * (iItemCount - 1));

            // racks and cams always use the first item
            if (i == 7 || i == 6) {
                iChosen = 0;
            }
            if (!ms_oItems.GetItems(i).isEmpty()) {
                parts.Add((Item) ms_oItems.GetItems(i).get(iChosen));
            }
        }

        return parts;
    }

    @Override
    public String toString() {
        String str = "";

        for (int i = 0; i < m_tParts.length; i++) {
            // String concatenation turns a null selection into the text "null".
            str = str + m_tParts[i] + "\n";
        }

        str = str + "\n";

        return str;
    }
}
