/*
 * Binds the execution bias analysis operation to ReportSumExecBiasAnalysService and to
 * ReportSumPlanExecBiasAnalysisValidator; the service class name lacks the Plan part that the
 * validator name has.
 */
package kd.tmc.fpm.opplugin.report;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.report.ReportSumExecBiasAnalysService;
import kd.tmc.fpm.business.validate.report.ReportSumPlanExecBiasAnalysisValidator;

/**
 * <p> 执行偏差分析
 */
public class ReportSumPlanExecBiasAnalysOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service object is built on every call.
        return new ReportSumExecBiasAnalysService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The validator is likewise built fresh on every call.
        return new ReportSumPlanExecBiasAnalysisValidator();
    }

}
