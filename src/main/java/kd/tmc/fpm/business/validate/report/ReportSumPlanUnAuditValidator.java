/*
 * Lets unaudit proceed only on summary plans whose billstatus equals the AUDIT value, reusing the
 * status loop of ReportSumPlanSubmitValidator with its own message.
 */
package kd.tmc.fpm.business.validate.report;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 汇总表反审核校验：须为已审核
 */
public class ReportSumPlanUnAuditValidator extends ReportSumPlanSubmitValidator {

    @Override
    protected BillStatusEnum getBillStatus() {
        return BillStatusEnum.AUDIT;
    }

    @Override
    protected String getErrorMessage() {
        return ResManager.loadKDString("只有已审核的汇总表才能反审核。", "ReportSumPlanUnAuditValidator_1", "tmc-fpm-business");
    }
}
