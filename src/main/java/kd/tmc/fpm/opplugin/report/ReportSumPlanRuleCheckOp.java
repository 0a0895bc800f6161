/*
 * Binds the summary report rule check operation to ReportPlanSumRuleVerifyService, and overrides
 * only the service method.
 */
package kd.tmc.fpm.opplugin.report;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.report.ReportPlanSumRuleVerifyService;

/**
 * <p> 预算总报表   规则校验    操作
 */
public class ReportSumPlanRuleCheckOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service is built on every call; no validator method is overridden here.
        return new ReportPlanSumRuleVerifyService();
    }

}
