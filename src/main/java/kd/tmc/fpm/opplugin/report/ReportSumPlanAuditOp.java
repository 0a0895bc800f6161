/*
 * Binds the budget summary report audit operation to ReportSumPlanAuditService for the work and
 * ReportSumPlanAuditValidator for the checks.
 */
package kd.tmc.fpm.opplugin.report;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.report.ReportSumPlanAuditService;
import kd.tmc.fpm.business.validate.report.ReportSumPlanAuditValidator;

/**
 * <p> 预算总报表领域 - 审核 操作
 */
public class ReportSumPlanAuditOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service object is built on every call, so this plugin keeps no service instance of
        // its own.
        return new ReportSumPlanAuditService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The validator is likewise built fresh on every call.
        return new ReportSumPlanAuditValidator();
    }
}
