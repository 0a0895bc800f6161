/*
 * Binds the budget summary report delete operation to ReportSumPlanDeleteService for the work and
 * ReportSumPlanDeleteValidator for the checks.
 */
package kd.tmc.fpm.opplugin.report;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.report.ReportSumPlanDeleteService;
import kd.tmc.fpm.business.validate.report.ReportSumPlanDeleteValidator;

/**
 * <p> 预算总报表领域 - 删除  操作
 */
public class ReportSumPlanDeleteOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service object is built on every call, so this plugin keeps no service instance
        // between calls.
        return new ReportSumPlanDeleteService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The validator is likewise built fresh on every call.
        return new ReportSumPlanDeleteValidator();
    }

}
