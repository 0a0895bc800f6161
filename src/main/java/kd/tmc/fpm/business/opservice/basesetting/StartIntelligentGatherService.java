/*
 * For each report, resolves its org member to an org id. For each applicable collection plan, it
 * sums the amount column of that plan's source-entity rows for the org and writes the sum as the
 * actual amount on entries whose subject matches the plan's subject. Plans come either from the
 * scheme id given at construction or from all enabled plans of the report's body system. Each
 * report is flagged as gathered, and the whole batch is saved together.
 */
package kd.tmc.fpm.business.opservice.basesetting;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 智能归集：按方案汇总来源单据中编报组织的金额，写入方案科目的执行金额
 */
public class StartIntelligentGatherService extends AbstractTmcBizOppService {

    /**
     * When null, every enabled plan in the report's body system is used.
     */
    private final String schemeId;

    public StartIntelligentGatherService(String schemeId) {
        this.schemeId = schemeId;
    }

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject report : dataEntities) {
            DynamicObject orgMember = BusinessDataServiceHelper.loadSingle(report.getLong("org.id"), "fpm_member");
            // Uses caporg when its id is nonzero; a 0 falls back to sourceid.
            long orgId = orgMember.getLong("caporg.id") != 0L ? orgMember.getLong("caporg.id") : orgMember.getLong("sourceid");
            for (DynamicObject plan : loadPlans(report)) {
                // When no rows match, the sum is zero, and the matching entries are overwritten
                // with zero.
                BigDecimal amount = QueryServiceHelper.query(plan.getString("srcentity"), "org,amount", new QFilter("org", "=", orgId).toArray())
                        .stream().map(row -> row.getBigDecimal("amount")).reduce(BigDecimal.ZERO, BigDecimal::add);
                // Every entry with the plan's subject gets the same sum, and entries matched by no
                // plan keep their amounts.
                report.getDynamicObjectCollection("entryentity").stream()
                        .filter(entry -> entry.getLong("subject.id") == plan.getLong("subject.id"))
                        .forEach(entry -> entry.set("actamt", amount));
            }
            report.set("gathered", true);
        }
        SaveServiceHelper.save(dataEntities);
    }

    private List<DynamicObject> loadPlans(DynamicObject report) {
        if (schemeId != null) {
            DynamicObject plan = BusinessDataServiceHelper.loadSingle(Long.valueOf(schemeId), "fpm_smartcollectplan");
            // A scheme id that loads nothing yields no plans, so the report is only marked as
            // gathered.
            return plan == null ? Collections.emptyList() : Collections.singletonList(plan);
        }
        QFilter filter = new QFilter("bodysystem", "=", report.getLong("bodysystem.id")).and("enable", "=", "1");
        return QueryServiceHelper.query("fpm_smartcollectplan", "srcentity,subject", filter.toArray());
    }
}
