package kd.tmc.fpm.business.opservice.report;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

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
            for (DynamicObject entry : entries) {
                BigDecimal childSum = null;
                for (DynamicObject child : entries) {
                    DynamicObject childSubject = BusinessDataServiceHelper.loadSingle(child.getLong("subject.id"), "fpm_member");
                    if (childSubject != null && childSubject.getLong("parent.id") == entry.getLong("subject.id")) {
                        childSum = (childSum == null ? BigDecimal.ZERO : childSum).add(child.getBigDecimal("planamt"));
                    }
                }
                if (childSum != null && childSum.compareTo(entry.getBigDecimal("planamt")) != 0) {
                    DynamicObject subject = BusinessDataServiceHelper.loadSingle(entry.getLong("subject.id"), "fpm_member");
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
