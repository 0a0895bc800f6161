/*
 * Binds the summary report recalculate operation to ReportSumPlanRecalculateAmtService for the
 * recalculation and ReportSumPlanRecalculateAmtValidator for the checks that go with it.
 */
package kd.tmc.fpm.opplugin.report;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.report.ReportSumPlanRecalculateAmtService;
import kd.tmc.fpm.business.validate.report.ReportSumPlanRecalculateAmtValidator;

/**
 * <p> 重算  操作
 */
public class ReportSumPlanRecalculateAmtOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service object is built on every call, so this plugin keeps no service instance of
        // its own.
        return new ReportSumPlanRecalculateAmtService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The validator is likewise built fresh on every call.
        return new ReportSumPlanRecalculateAmtValidator();
    }

}
