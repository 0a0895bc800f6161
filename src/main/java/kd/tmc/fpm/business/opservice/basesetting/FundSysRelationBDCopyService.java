/*
 * Copies each selected body system together with its dimensions and members. The system is
 * reloaded, given a fresh global id, a _copy suffix on number and name, enable "0" and status A,
 * then saved. copyRows then clones the dimensions, and then the members using the dimension id
 * map, so copied members point at copied dimensions.
 */
package kd.tmc.fpm.business.opservice.basesetting;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DBServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 主体系统复制：新体系（编码、名称加 _copy，未启用），连同其维度与成员
 */
public class FundSysRelationBDCopyService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject source : dataEntities) {
            Object sourceId = source.getPkValue();
            // The edits below go to this loaded object, not to the source entity that was passed
            // in.
            DynamicObject copy = BusinessDataServiceHelper.loadSingle(sourceId, "fpm_bodysysmanage");
            copy.set("id", DBServiceHelper.genGlobalLongId());
            copy.set("number", copy.getString("number") + "_copy");
            copy.set("name", copy.getString("name") + "_copy");
            copy.set("enable", "0");
            copy.set("status", "A");
            SaveServiceHelper.save(new DynamicObject[]{copy});
            // Dimensions must be copied first, because their old-to-new id map is needed to
            // repoint the members.
            Map<Long, Object> dimIdMap = copyRows("fpm_dimension", sourceId, copy.getPkValue(), null);
            copyRows("fpm_member", sourceId, copy.getPkValue(), dimIdMap);
        }
    }

    /**
     * 复制体系下的数据，返回原 id 到新 id 的映射；成员的维度与上级指向副本
     */
    private Map<Long, Object> copyRows(String entity, Object sourceId, Object copyId, Map<Long, Object> dimIdMap) {
        DynamicObject[] rows = BusinessDataServiceHelper.load(entity, "id", new QFilter("bodysystem", "=", sourceId).toArray());
        Map<Long, Object> idMap = new HashMap<>();
        // All new ids are generated before any row is changed. A parent lookup in the next loop
        // therefore finds its new id whatever the row order.
        for (DynamicObject row : rows) {
            idMap.put(row.getLong("id"), DBServiceHelper.genGlobalLongId());
        }
        for (DynamicObject row : rows) {
            row.set("id", idMap.get(row.getLong("id")));
            row.set("bodysystem", copyId);
            // Only the member pass gets a dimension map, so dimension rows change just their id
            // and body system.
            if (dimIdMap != null) {
                row.set("dimension", dimIdMap.get(row.getLong("dimension.id")));
                // A parent that is not among this system's copied rows, or no parent at all, maps
                // to 0L.
                row.set("parent", idMap.getOrDefault(row.getLong("parent.id"), 0L));
            }
        }
        SaveServiceHelper.save(rows);
        return idMap;
    }
}
