/*
 * Lets bias analysis proceed only on summary plans whose billstatus equals the AUDIT value,
 * reusing the status loop of ReportSumPlanSubmitValidator with its own message.
 */
package kd.tmc.fpm.business.validate.report;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 执行偏差分析校验：须为已审核
 */
public class ReportSumPlanExecBiasAnalysisValidator extends ReportSumPlanSubmitValidator {

    @Override
    protected BillStatusEnum getBillStatus() {
        return BillStatusEnum.AUDIT;
    }

    @Override
    protected String getErrorMessage() {
        return ResManager.loadKDString("只有已审核的汇总表才能执行偏差分析。", "ReportSumPlanExecBiasAnalysisValidator_1", "tmc-fpm-business");
    }
}
