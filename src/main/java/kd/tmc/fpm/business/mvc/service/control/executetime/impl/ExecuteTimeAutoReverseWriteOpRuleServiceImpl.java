/*
 * Replaces the whole fpm_execoprule table with one row per enabled rule. Every existing id is
 * queried and deleted, then new rows built from the enabled rules are saved in one call.
 */
package kd.tmc.fpm.business.mvc.service.control.executetime.impl;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fpm.business.domain.model.control.ControlExecTimeRule;
import kd.tmc.fpm.business.mvc.service.control.executetime.IExecuteTimeAutoReverseWriteOpRuleService;

public class ExecuteTimeAutoReverseWriteOpRuleServiceImpl implements IExecuteTimeAutoReverseWriteOpRuleService {

    private static final String ENTITY = "fpm_execoprule";

    /**
     * 重写操作规则：之后每条启用的规则恰有一行
     */
    @Override
    public void reverseWrite(List<ControlExecTimeRule> rules) {
        // There is no filter here, so every stored operation rule is removed, not only those tied
        // to the given rules.
        Object[] oldIds = QueryServiceHelper.query(ENTITY, "id", null).stream().map(row -> row.get("id")).toArray();
        // The delete runs before the save, so rows from an earlier write never sit beside the new
        // ones.
        DeleteServiceHelper.delete(EntityMetadataCache.getDataEntityType(ENTITY), oldIds);
        // Disabled rules are dropped here, so an empty or all-disabled list leaves the table empty
        // after the delete.
        DynamicObject[] opRules = rules.stream().filter(ControlExecTimeRule::isEnabled).map(rule -> {
            DynamicObject opRule = BusinessDataServiceHelper.newDynamicObject(ENTITY);
            opRule.set("bodysystem", rule.getBodySystemId());
            opRule.set("billentity", rule.getBillEntity());
            opRule.set("opkey", rule.getOpKey());
            return opRule;
        }).toArray(DynamicObject[]::new);
        SaveServiceHelper.save(opRules);
    }
}
