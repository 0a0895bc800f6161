// Stand-in of the host platform: the arguments of an operation event.
package kd.bos.entity.plugin.args;

import kd.bos.dataentity.entity.DynamicObject;

public class ReturnOperationArgs extends BeforeOperationArgs {
    public ReturnOperationArgs(DynamicObject[] dataEntities) {
        super(dataEntities);
    }
}
