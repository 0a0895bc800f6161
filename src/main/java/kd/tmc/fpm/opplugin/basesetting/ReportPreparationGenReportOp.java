/*
 * Pairs ReportPreparationGenReportService as the business service with
 * ReportPreparationGenReportValidator as the check, each built fresh on every call.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.ReportPreparationGenReportService;
import kd.tmc.fpm.business.validate.basesetting.ReportPreparationGenReportValidator;

public class ReportPreparationGenReportOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new ReportPreparationGenReportService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // ReportPreparationGenMqOp uses this same validator class, so changing it affects both
        // operations.
        return new ReportPreparationGenReportValidator();
    }
}
