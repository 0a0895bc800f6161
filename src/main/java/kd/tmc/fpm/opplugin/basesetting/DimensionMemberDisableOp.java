/*
 * Disable operation plugin for dimension members. It supplies no business service and checks
 * records through DimensionMemberDisableValidator, which DimensionMemberDeleteOp also uses.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.DimensionMemberDisableValidator;

public class DimensionMemberDisableOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new DimensionMemberDisableValidator();
    }
}
