/*
 * Passes the schemeId operation variable into a new StartIntelligentGatherService and uses
 * StartIntelligentGatherValidator as the check.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.StartIntelligentGatherService;
import kd.tmc.fpm.business.validate.basesetting.StartIntelligentGatherValidator;

public class StartIntelligentGatherOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // The scheme id is read from the operate option set by the caller, with null given as the
        // fallback when the variable is absent.
        String schemeId = this.getOption().getVariableValue("schemeId", null);
        return new StartIntelligentGatherService(schemeId);
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new StartIntelligentGatherValidator();
    }
}
