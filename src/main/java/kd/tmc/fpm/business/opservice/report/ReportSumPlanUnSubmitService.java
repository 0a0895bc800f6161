/*
 * Moves only submitted plans back to save status. Plans in any other status stay unchanged but are
 * still saved by the inherited process.
 */
package kd.tmc.fpm.business.opservice.report;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 汇总表撤销提交：已提交的退回暂存
 */
public class ReportSumPlanUnSubmitService extends ReportSumPlanSubmitService {

    @Override
    protected void changeStatus(DynamicObject sumPlan) {
        if (BillStatusEnum.SUBMIT.getValue().equals(sumPlan.getString("billstatus"))) {
            sumPlan.set("billstatus", BillStatusEnum.SAVE.getValue());
        }
    }
}
