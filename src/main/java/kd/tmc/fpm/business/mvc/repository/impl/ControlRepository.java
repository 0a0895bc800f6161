/*
 * Builds one execution-time rule from each fpm_executetime row, with no query filter. Each row's
 * body system is loaded to decide whether that rule counts as enabled.
 */
package kd.tmc.fpm.business.mvc.repository.impl;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fpm.business.domain.model.control.ControlExecTimeRule;
import kd.tmc.fpm.business.mvc.repository.IControlRepository;

public class ControlRepository implements IControlRepository {

    /**
     * 每条执行时间一条规则，执行时间与其体系都启用时规则启用
     */
    @Override
    public List<ControlExecTimeRule> queryControlExecTimeRule() {
        return QueryServiceHelper.query("fpm_executetime", "bodysystem,billentity,opkey,enable", null).stream()
                .map(row -> {
                    // Makes one separate load per row. A body system id that loads nothing gives
                    // null, which the next step handles.
                    DynamicObject bodySystem = BusinessDataServiceHelper.loadSingle(row.getLong("bodysystem.id"), "fpm_bodysysmanage");
                    // Both flags must be the string "1". For example, row enable "1" with system
                    // enable "0" gives false, and a missing system gives false without a null
                    // dereference.
                    boolean enabled = "1".equals(row.getString("enable")) && bodySystem != null && "1".equals(bodySystem.getString("enable"));
                    return new ControlExecTimeRule(row.getLong("bodysystem.id"), row.getString("billentity"), row.getString("opkey"), enabled);
                }).collect(Collectors.toList());
    }
}
