/*
 * Supplies SmartCollectPlanDisableService as the business service; getBizOppValidator is not
 * overridden, so the base plug-in's default applies.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.SmartCollectPlanDisableService;

public class SmartCollectPlanDisableOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new SmartCollectPlanDisableService();
    }

}
