/*
 * Operation plug-in for enabling auxiliary fields that gives the base plug-in only a business
 * service; unlike the disable operation, it overrides no validator factory.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.AuxiliaryFieldsEnableService;

/**
 * <p> 辅助字段启用</p>
 *
 */
public class AuxiliaryFieldsEnableOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new AuxiliaryFieldsEnableService();
    }
}
