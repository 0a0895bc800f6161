// Stand-in of the base framework: loads and saves data entities.
package kd.tmc.fbp.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class TmcDataServiceHelper {
    public static DynamicObject[] load(Object[] ids, DynamicObjectType type) {
        return BusinessDataServiceHelper.load(ids, type);
    }

    public static Object[] save(DynamicObject[] rows) {
        return SaveServiceHelper.save(rows);
    }
}
