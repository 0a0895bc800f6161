/*
 * Lets delete proceed only on summary plans whose billstatus equals the SAVE value, reusing the
 * status loop of ReportSumPlanSubmitValidator with its own message.
 */
package kd.tmc.fpm.business.validate.report;

import kd.bos.dataentity.resource.ResManager;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 汇总表删除校验：须为暂存
 */
public class ReportSumPlanDeleteValidator extends ReportSumPlanSubmitValidator {

    @Override
    protected BillStatusEnum getBillStatus() {
        return BillStatusEnum.SAVE;
    }

    @Override
    protected String getErrorMessage() {
        return ResManager.loadKDString("只有暂存的汇总表才能删除。", "ReportSumPlanDeleteValidator_1", "tmc-fpm-business");
    }
}
