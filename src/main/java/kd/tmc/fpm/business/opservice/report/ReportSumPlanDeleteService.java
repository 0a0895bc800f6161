/*
 * On summary plan deletion, deletes the execution bias records that reference each plan, with one
 * query and one delete call per plan. The plan itself is not deleted here.
 */
package kd.tmc.fpm.business.opservice.report;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 汇总表删除：一并删除其执行偏差记录
 */
public class ReportSumPlanDeleteService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject sumPlan : dataEntities) {
            // Collects only ids; a plan with no records passes an empty array to delete.
            Object[] recordIds = QueryServiceHelper.query("fpm_execbiasrecord", "id", new QFilter("sumplan", "=", sumPlan.getPkValue()).toArray())
                    .stream().map(record -> record.get("id")).toArray();
            DeleteServiceHelper.delete(EntityMetadataCache.getDataEntityType("fpm_execbiasrecord"), recordIds);
        }
    }
}
