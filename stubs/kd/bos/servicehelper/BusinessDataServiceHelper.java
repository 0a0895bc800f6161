// Stand-in of the host platform: loads and creates data entities over the in-memory store.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(new MainEntityType(entityName));
    }

    /** The stored rows of these ids; ids not stored are left out. */
    public static DynamicObject[] load(Object[] ids, DynamicObjectType type) {
        List<DynamicObject> rows = new ArrayList<>();
        for (Object id : ids) {
            rows.add(DataStore.load(type.getName(), id));
        }
        return rows.stream().filter(Objects::nonNull).toArray(DynamicObject[]::new);
    }

    /** Whole rows that pass the filters (a superset of the fields asked for). */
    public static DynamicObject[] load(String entityName, String fields, QFilter[] filters) {
        return DataStore.all(entityName).stream().filter(r -> QFilter.test(r, filters)).toArray(DynamicObject[]::new);
    }

    public static DynamicObject loadSingle(Object id, String entityName) {
        return DataStore.load(entityName, id);
    }
}
