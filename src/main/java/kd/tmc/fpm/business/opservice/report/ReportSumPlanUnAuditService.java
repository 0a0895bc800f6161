/*
 * Returns each plan to submitted and clears auditor and audit date whatever its current status.
 * The inherited process then saves it.
 */
package kd.tmc.fpm.business.opservice.report;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 汇总表反审核：退回已提交，清空审核人与审核日期
 */
public class ReportSumPlanUnAuditService extends ReportSumPlanSubmitService {

    @Override
    protected void changeStatus(DynamicObject sumPlan) {
        sumPlan.set("billstatus", BillStatusEnum.SUBMIT.getValue());
        sumPlan.set("auditor", null);
        sumPlan.set("auditdate", null);
    }
}
