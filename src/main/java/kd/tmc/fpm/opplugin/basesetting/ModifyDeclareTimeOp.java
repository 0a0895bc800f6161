/*
 * Operation plugin for changing the declaration deadline. It supplies no business service and
 * checks each change through ModifyDeclareTimeValidator.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.ModifyDeclareTimeValidator;

/**
 * <p>修改申报截止时间操作插件
 */
public class ModifyDeclareTimeOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ModifyDeclareTimeValidator();
    }
}
