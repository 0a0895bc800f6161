/*
 * Supplies the enable operation for dimension members with its validator, MemberEnableValidator,
 * which the shared operation plugin base then runs.
 */
package kd.tmc.fpm.opplugin.dimension;

import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.dimension.MemberEnableValidator;

/**
* @Description: 维度成员启用操作插件
*/
public class MemberEnableOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new MemberEnableValidator();
    }
}
