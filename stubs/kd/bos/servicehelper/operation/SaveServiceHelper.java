// Stand-in of the host platform: stores rows in the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;

public class SaveServiceHelper {
    public static Object[] save(DynamicObject[] rows) {
        DataStore.save(rows);
        return rows;
    }
}
