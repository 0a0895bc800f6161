/*
 * Stores one sequence row per custom dimension. Adding reads the numbers already taken in the body
 * system and saves the smallest free positive number. Deleting removes every row for a dimension.
 */
package kd.tmc.fpm.business.service.dimension.impl;

import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fpm.business.service.dimension.ICustomDimSeqService;

public class CustomDimSeqServiceImpl implements ICustomDimSeqService {

    private static final String ENTITY = "fpm_customdimseq";

    /**
     * 分配体系内从 1 起最小的未用序号
     */
    @Override
    public void addCustomDimSeq(Long dimId, Long bodySystemId) {
        Set<Integer> usedSeqs = QueryServiceHelper.query(ENTITY, "seq", new QFilter("bodysystem", "=", bodySystemId).toArray())
                .stream().map(row -> row.getInt("seq")).collect(Collectors.toSet());
        // Gaps are reused: with seqs {1, 2, 4} in use the loop stops at 3, and with none in use it
        // yields 1.
        int seq = 1;
        while (usedSeqs.contains(seq)) {
            seq++;
        }
        DynamicObject dimSeq = BusinessDataServiceHelper.newDynamicObject(ENTITY);
        dimSeq.set("dimension", dimId);
        dimSeq.set("bodysystem", bodySystemId);
        dimSeq.set("seq", seq);
        SaveServiceHelper.save(new DynamicObject[]{dimSeq});
    }

    @Override
    public void delCustomDimSeq(Long dimId) {
        // Rows are matched on the dimension alone, whatever their body system; with no matching
        // rows the id array is empty.
        Object[] ids = QueryServiceHelper.query(ENTITY, "id", new QFilter("dimension", "=", dimId).toArray())
                .stream().map(row -> row.get("id")).toArray();
        DeleteServiceHelper.delete(EntityMetadataCache.getDataEntityType(ENTITY), ids);
    }
}
