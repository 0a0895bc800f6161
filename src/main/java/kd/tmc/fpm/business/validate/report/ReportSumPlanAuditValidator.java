/*
 * Lets audit proceed only on summary plans whose billstatus equals the SUBMIT value, reusing the
 * status loop of ReportSumPlanSubmitValidator with its own message.
 */
package kd.tmc.fpm.business.validate.report;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 汇总表审核校验：须为已提交
 */
public class ReportSumPlanAuditValidator extends ReportSumPlanSubmitValidator {

    @Override
    protected BillStatusEnum getBillStatus() {
        return BillStatusEnum.SUBMIT;
    }

    @Override
    protected String getErrorMessage() {
        return ResManager.loadKDString("只有已提交的汇总表才能审核。", "ReportSumPlanAuditValidator_1", "tmc-fpm-business");
    }
}
