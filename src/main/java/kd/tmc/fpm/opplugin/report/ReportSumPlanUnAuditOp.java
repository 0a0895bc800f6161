/*
 * Binds the summary report un-audit operation to ReportSumPlanUnAuditService for the work and
 * ReportSumPlanUnAuditValidator for the checks.
 */
package kd.tmc.fpm.opplugin.report;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.report.ReportSumPlanUnAuditService;
import kd.tmc.fpm.business.validate.report.ReportSumPlanUnAuditValidator;

/**
 * <p> 预算总报表领域 - 反审核  操作
 */
public class ReportSumPlanUnAuditOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service object is built on every call.
        return new ReportSumPlanUnAuditService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The validator is likewise built fresh on every call.
        return new ReportSumPlanUnAuditValidator();
    }
}
