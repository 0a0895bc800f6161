/*
 * Assigns sequence numbers, per body system, to detail plan fields that have none. It sets the
 * field values but does not save them.
 */
package kd.tmc.fpm.business.opservice.basesetting;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 明细计划字段保存：未设序号的字段取体系内最大序号加一
 */
public class DetailPlanFieldSaveService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        // Keeps a running maximum per body system. Several new fields in one batch then get
        // consecutive numbers instead of all getting the same stored maximum plus one.
        Map<Long, Integer> maxSeqMap = new HashMap<>();
        for (DynamicObject field : dataEntities) {
            if (field.get("seq") != null) {
                continue;
            }
            Long bodySystemId = field.getLong("bodysystem.id");
            // Queried only on the first field of a system, and a system with no stored fields
            // gives 0. For example, with a stored maximum of 4, two new fields get 5 and then 6.
            int maxSeq = maxSeqMap.computeIfAbsent(bodySystemId, id -> QueryServiceHelper
                    .query("fpm_detailplanfields", "seq", new QFilter("bodysystem", "=", id).toArray())
                    .stream().mapToInt(row -> row.getInt("seq")).max().orElse(0));
            field.set("seq", maxSeq + 1);
            // Updates the cache so the next field of the same system continues from this number.
            maxSeqMap.put(bodySystemId, maxSeq + 1);
        }
    }
}
