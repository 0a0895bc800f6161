/*
 * Binds the summary report un-arrange operation to ReportSumPlanUnSubmitService and, unlike
 * arrange, supplies no validator.
 */
package kd.tmc.fpm.opplugin.report;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.report.ReportSumPlanUnSubmitService;

/**
 * <p> 预算总报表领域 - 反安排  操作
 */
public class ReportSumPlanUnSubmitOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service object is built on every call.
        return new ReportSumPlanUnSubmitService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Null here means this operation adds no validator of its own.
        return null;
    }

}
