/*
 * Static helpers share one DataStore and the OLAP server registry. stored writes rows directly,
 * run passes whole rows and runIds passes only keys to the engine, each with a new empty
 * OperateOption, and load and all read the store back.
 */
package kd.tmc.fpm;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.DataStore;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import olap.OlapServer;

/**
 * Fills the store and runs operations through the engine, the registry and the plug-ins.
 */
public abstract class OperationTestBase {

    @BeforeEach
    void emptyStore() {
        // Runs before every test so that rows and started servers from one test never reach the
        // next.
        DataStore.reset();
        OlapServer.stopAll();
    }

    protected static DynamicObject row(String entity, Object... keyValues) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(entity);
        // Arguments come as key/value pairs; an odd count reads past the array.
        for (int i = 0; i < keyValues.length; i += 2) {
            row.set((String) keyValues[i], keyValues[i + 1]);
        }
        DataStore.useId(row.getPkValue());
        return row;
    }

    protected static DynamicObject stored(String entity, Object... keyValues) {
        // Bypasses operations and plug-ins, so seeded rows get no validation and no derived
        // fields.
        DynamicObject row = row(entity, keyValues);
        DataStore.save(entity, row);
        return row;
    }

    protected static OperationResult run(String form, String op, DynamicObject... rows) {
        return OperationServiceHelper.executeOperate(op, form, rows, OperateOption.create());
    }

    protected static OperationResult runIds(String form, String op, Object... ids) {
        return OperationServiceHelper.executeOperate(op, form, ids, OperateOption.create());
    }

    protected static DynamicObject load(String entity, long id) {
        return DataStore.load(entity, id);
    }

    protected static List<DynamicObject> all(String entity) {
        return DataStore.all(entity);
    }
}
