/*
 * Writes a bias amount and a bias rate onto every entry of each summary plan, then saves the batch
 * in one call.
 */
package kd.tmc.fpm.business.opservice.report;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 执行偏差分析：偏差额 = 执行金额 - 计划金额，偏差率 = 偏差额 / 计划金额（计划为 0 时为 0）
 */
public class ReportSumExecBiasAnalysService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject sumPlan : dataEntities) {
            for (DynamicObject entry : sumPlan.getDynamicObjectCollection("entryentity")) {
                BigDecimal planAmt = entry.getBigDecimal("planamt");
                BigDecimal biasAmt = entry.getBigDecimal("actamt").subtract(planAmt);
                entry.set("biasamt", biasAmt);
                // The rate is rounded half-up to four decimals. For example, plan 200 and actual
                // 250 give a bias of 50 and a rate of 0.2500. A zero plan gives a rate of 0
                // instead of a division error.
                entry.set("biasrate", planAmt.signum() == 0 ? BigDecimal.ZERO : biasAmt.divide(planAmt, 4, RoundingMode.HALF_UP));
            }
        }
        SaveServiceHelper.save(dataEntities);
    }
}
