/*
 * Checks each summary plan's entries. Whenever an entry's subject is the parent of other entries'
 * subjects, its plan amount must equal the sum of those children's plan amounts. Mismatches from
 * all plans become localized messages and are reported together by failing the operation result,
 * with the messages joined by newlines; nothing is saved.
 */
package kd.tmc.fpm.business.opservice.report;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 汇总表规则校验：有下级科目的科目，计划金额须等于下级科目之和
 */
public class ReportPlanSumRuleVerifyService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        List<String> mismatches = new ArrayList<>();
        for (DynamicObject sumPlan : dataEntities) {
            DynamicObjectCollection entries = sumPlan.getDynamicObjectCollection("entryentity");
            // 每个科目只加载一次
            Map<Long, DynamicObject> subjects = new HashMap<>();
            for (DynamicObject entry : entries) {
                subjects.computeIfAbsent(entry.getLong("subject.id"), id -> BusinessDataServiceHelper.loadSingle(id, "fpm_member"));
            }
            for (DynamicObject entry : entries) {
                // Null, not zero, marks an entry with no child entries, so leaf subjects are never
                // checked.
                BigDecimal childSum = null;
                for (DynamicObject child : entries) {
                    DynamicObject childSubject = subjects.get(child.getLong("subject.id"));
                    // Only direct children count, and grandchildren add to their own parent. For
                    // example, a parent at 100 with children at 60 and 30 sums to 90, which is a
                    // mismatch.
                    if (childSubject != null && childSubject.getLong("parent.id") == entry.getLong("subject.id")) {
                        childSum = (childSum == null ? BigDecimal.ZERO : childSum).add(child.getBigDecimal("planamt"));
                    }
                }
                // compareTo ignores scale, so 100 and 100.00 are treated as equal.
                if (childSum != null && childSum.compareTo(entry.getBigDecimal("planamt")) != 0) {
                    DynamicObject subject = subjects.get(entry.getLong("subject.id"));
                    mismatches.add(ResManager.loadKDString("{0}：科目“{1}”的计划金额 {2} 不等于下级科目之和 {3}。", "ReportPlanSumRuleVerifyService_1",
                            "tmc-fpm-business", sumPlan.getString("billno"), subject.getString("number"), entry.getBigDecimal("planamt"), childSum));
                }
            }
        }
        if (!mismatches.isEmpty()) {
            operationResult.setSuccess(false);
            operationResult.setMessage(String.join("\n", mismatches));
        }
    }
}
