/*
 * Pairs ReportPreparationGenMqService as the business service with
 * ReportPreparationGenReportValidator as the check, the same validator class that
 * ReportPreparationGenReportOp uses.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.ReportPreparationGenMqService;
import kd.tmc.fpm.business.validate.basesetting.ReportPreparationGenReportValidator;

public class ReportPreparationGenMqOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new ReportPreparationGenMqService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The validator is shared with ReportPreparationGenReportOp, so the two operations apply
        // the same checks.
        return new ReportPreparationGenReportValidator();
    }
}
