/*
 * Enable operation plugin for dimension members. It supplies no business service, and
 * DimensionMemberEnableValidator checks the records before they are enabled.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.DimensionMemberEnableValidator;

/**
 * <p>维度成员启用操作插件
 */
public class DimensionMemberEnableOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new DimensionMemberEnableValidator();
    }
}
