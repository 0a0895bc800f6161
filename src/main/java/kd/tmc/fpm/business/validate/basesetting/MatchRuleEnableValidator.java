/*
 * Keeps at most one enabled match rule per body system and bill entity. It looks for any other
 * stored rule with the same pair and enable set to "1".
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 匹配规则启用校验：同一体系同一单据只能有一条启用的规则
 */
public class MatchRuleEnableValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject rule = dataEntity.getDataEntity();
            // Excluding the rule's own id lets an already enabled rule be enabled again. Rules
            // enabled together in one batch are each checked only against stored rules.
            QFilter filter = new QFilter("bodysystem", "=", rule.getLong("bodysystem.id"))
                    .and("billentity", "=", rule.getString("billentity"))
                    .and("enable", "=", "1")
                    .and("id", "!=", rule.getPkValue());
            if (QueryServiceHelper.exists("fpm_matchrule", filter.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("该体系下此单据已有启用的匹配规则。", "MatchRuleEnableValidator_1", "tmc-fpm-business"));
            }
        }
    }
}
