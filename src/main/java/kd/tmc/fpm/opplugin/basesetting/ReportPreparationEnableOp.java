/*
 * Hands the enable operation ReportPreparationEnableValidator as its check and supplies no
 * business service, leaving this class purely a validation hook.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.ReportPreparationEnableValidator;

public class ReportPreparationEnableOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // Null: this class adds no processing step.
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ReportPreparationEnableValidator();
    }
}
