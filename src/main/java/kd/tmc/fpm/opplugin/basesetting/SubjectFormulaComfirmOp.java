/*
 * Gives the confirm operation SubjectFormulaComfirmValidator as its check and no business service,
 * so this class contributes validation only.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.SubjectFormulaComfirmValidator;

public class SubjectFormulaComfirmOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // Null: this class adds no processing step.
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new SubjectFormulaComfirmValidator();
    }
}
