// Stand-in of the host platform: the base of every data entity.
package kd.bos.dataentity.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public abstract class DataEntityBase {
    public abstract Object get(String key);

    public abstract DynamicObjectType getDataEntityType();

    public Object getPkValue() {
        return get("id");
    }
}
