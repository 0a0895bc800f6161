/*
 * Sets up the summary report arrange operation with validation only: it overrides no service
 * method, returns null from the single-validator method, and gives its checks through a
 * two-element validator array.
 */
package kd.tmc.fpm.opplugin.report;

import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.report.SumPlanAllowSubmitDownReportNotReportedValidator;
import kd.tmc.fpm.business.validate.report.SumPlanSubmitCheckSubReportValidator;

/**
 * <p> 预算总报表领域 - 安排  操作
 */
public class SubmitSumPlanOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Null here means no single validator is given; the checks for this operation sit in the
        // array below.
        return null;
    }

    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        // A new array holding two new validators is built on every call, in a fixed order.
        return new AbstractTmcBizOppValidator[]{
                // 校验下级总表都安排了
                new SumPlanAllowSubmitDownReportNotReportedValidator(),
                // 校验下级填报表已安排
                new SumPlanSubmitCheckSubReportValidator()
        };
    }

}
