// Stand-in of the host platform: removes rows from the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.DataStore;

public class DeleteServiceHelper {
    public static int delete(DynamicObjectType type, Object[] ids) {
        DataStore.delete(type.getName(), ids);
        return ids.length;
    }
}
