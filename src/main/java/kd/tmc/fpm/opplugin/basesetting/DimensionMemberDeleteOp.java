/*
 * Delete operation plugin for dimension members. It supplies no business service and reuses
 * DimensionMemberDisableValidator, the same validator the disable operation uses, to check the
 * deletion.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.DimensionMemberDisableValidator;

/**
 * <p>维度成员删除操作插件
 */
public class DimensionMemberDeleteOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new DimensionMemberDisableValidator();
    }
}
