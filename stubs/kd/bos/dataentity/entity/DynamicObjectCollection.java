// Stand-in for the host platform's list of records (an entity's entries).
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    public DynamicObject addNew() {
        DynamicObject entry = new DynamicObject(null);
        add(entry);
        return entry;
    }
}
