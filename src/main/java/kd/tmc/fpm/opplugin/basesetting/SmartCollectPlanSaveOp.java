/*
 * Supplies SmartCollectPlanSaveService as the business service and SmartCollectPlanSaveValidator
 * as the check, each created anew whenever the base plug-in asks for it.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.SmartCollectPlanSaveService;
import kd.tmc.fpm.business.validate.basesetting.SmartCollectPlanSaveValidator;

public class SmartCollectPlanSaveOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new SmartCollectPlanSaveService();
    }
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The save service and this validator are separate objects and share no state through this
        // class.
        return new SmartCollectPlanSaveValidator();
    }
}
