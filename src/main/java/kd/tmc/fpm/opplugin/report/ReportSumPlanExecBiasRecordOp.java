/*
 * Binds the execution bias record operation to ReportSumExecBiasRecordService and to
 * ReportSumPlanExecBiasRecordValidator; as with the analysis operation, only the validator name
 * includes Plan.
 */
package kd.tmc.fpm.opplugin.report;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.report.ReportSumExecBiasRecordService;
import kd.tmc.fpm.business.validate.report.ReportSumPlanExecBiasRecordValidator;

/**
 * <p> 执行偏差记录
 */
public class ReportSumPlanExecBiasRecordOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // A new service object is built on every call.
        return new ReportSumExecBiasRecordService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The validator is likewise built fresh on every call.
        return new ReportSumPlanExecBiasRecordValidator();
    }

}
