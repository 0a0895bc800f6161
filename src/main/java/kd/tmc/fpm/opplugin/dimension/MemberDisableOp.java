/*
 * Attaches MemberDisableValidator as the operation's check; with no getBizOppService override, the
 * inherited default service is used.
 */
package kd.tmc.fpm.opplugin.dimension;

import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.dimension.MemberDisableValidator;

/**
 * @Description 成员禁用
 * 
 *
 */
public class MemberDisableOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new MemberDisableValidator();
    }
}
