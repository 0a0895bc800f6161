/*
 * Attaches MemberDeleteValidator as the operation's check; getBizOppService is not overridden, so
 * the base plug-in's default applies.
 */
package kd.tmc.fpm.opplugin.dimension;

import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.dimension.MemberDeleteValidator;

/**
 * @Description 成员删除
 *
 */
public class MemberDeleteOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new MemberDeleteValidator();
    }
}
