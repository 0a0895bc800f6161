/*
 * Lets recalculation proceed only on summary plans whose billstatus equals the SAVE value, reusing
 * the status loop of ReportSumPlanSubmitValidator with its own message.
 */
package kd.tmc.fpm.business.validate.report;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 汇总表重算校验：须为暂存
 */
public class ReportSumPlanRecalculateAmtValidator extends ReportSumPlanSubmitValidator {

    @Override
    protected BillStatusEnum getBillStatus() {
        return BillStatusEnum.SAVE;
    }

    @Override
    protected String getErrorMessage() {
        return ResManager.loadKDString("只有暂存的汇总表才能重算。", "ReportSumPlanRecalculateAmtValidator_1", "tmc-fpm-business");
    }
}
