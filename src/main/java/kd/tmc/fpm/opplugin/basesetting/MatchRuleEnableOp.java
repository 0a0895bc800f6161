/*
 * Enable operation plugin for application matching rules, with no business service and
 * MatchRuleEnableValidator as its validator.
 */
package kd.tmc.fpm.opplugin.basesetting;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.MatchRuleEnableValidator;

/**
 * <p>申请匹配规则操作插件：启用
 */
public class MatchRuleEnableOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new MatchRuleEnableValidator();
    }
}
