/*
 * Binds the summary report arrange operation to ReportSumPlanSubmitService for the work and
 * ReportSumPlanSubmitValidator for the checks.
 */
package kd.tmc.fpm.opplugin.report;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.report.ReportSumPlanSubmitService;
import kd.tmc.fpm.business.validate.report.ReportSumPlanSubmitValidator;

/**
 * <p> 预算总报表领域 - 安排  操作
 */
public class ReportSumPlanSubmitOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service object is built on every call, so this plugin keeps no service instance of
        // its own.
        return new ReportSumPlanSubmitService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The validator is likewise built fresh on every call.
        return new ReportSumPlanSubmitValidator();
    }

}
