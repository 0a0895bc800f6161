/*
 * Audit step of the status flow. It reuses the submit service's loop and save, and sets the audit
 * status, the current user as auditor and the current time as audit date.
 */
package kd.tmc.fpm.business.opservice.report;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 汇总表审核：置为已审核，记下审核人与审核日期
 */
public class ReportSumPlanAuditService extends ReportSumPlanSubmitService {

    @Override
    protected void changeStatus(DynamicObject sumPlan) {
        sumPlan.set("billstatus", BillStatusEnum.AUDIT.getValue());
        sumPlan.set("auditor", RequestContext.get().getCurrUserId());
        sumPlan.set("auditdate", new Date());
    }
}
