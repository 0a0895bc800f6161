/*
 * Operation plug-in for disabling auxiliary fields that hands the base plug-in a business service
 * and a validator through its two factory methods, each built new on every call.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.AuxiliaryFieldsDisableService;
import kd.tmc.fpm.business.validate.basesetting.AuxiliaryFieldsDisableValidator;

/**
 * <p> 辅助字段禁用</p>
 *
 */
public class AuxiliaryFieldsDisableOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new AuxiliaryFieldsDisableService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The validator checks the selected records before the disable service runs.
        return new AuxiliaryFieldsDisableValidator();
    }
}
