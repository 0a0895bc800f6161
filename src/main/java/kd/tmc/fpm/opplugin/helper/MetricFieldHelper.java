/*
 * Builds the two preset metric members, planned and actual amount, as unsaved fpm_member objects
 * with fresh global ids. Each one is a level 1 leaf of the given metric dimension and is linked to
 * the body system by its primary key.
 */
package kd.tmc.fpm.opplugin.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DBServiceHelper;
import kd.tmc.fpm.common.enums.DimsionEnums;
import kd.tmc.fpm.common.enums.MemberSumEnum;

/**
 * 新体系的预置度量成员：计划金额、执行金额
 */
public class MetricFieldHelper {

    private static final String[][] PRESET_METRICS = {{"PlanAmt", "计划金额"}, {"ActAmt", "执行金额"}};

    public static List<DynamicObject> initMetricModels(DynamicObject model, DynamicObject metricDim) {
        List<DynamicObject> metrics = new ArrayList<>(PRESET_METRICS.length);
        for (String[] metric : PRESET_METRICS) {
            DynamicObject member = BusinessDataServiceHelper.newDynamicObject("fpm_member");
            member.set("id", DBServiceHelper.genGlobalLongId());
            member.set("bodysystem", model.getPkValue());
            member.set("dimension", metricDim);
            member.set("dimtype", DimsionEnums.METRIC.getNumber());
            member.set("number", metric[0]);
            member.set("name", metric[1]);
            member.set("fullname", metric[1]);
            // sortcode prefixes Z to the number, giving ZPlanAmt and ZActAmt.
            member.set("sortcode", "Z" + metric[0]);
            member.set("sumtype", MemberSumEnum.PLUS.getCode());
            member.set("parent", 0L);
            member.set("level", 1);
            member.set("isleaf", true);
            member.set("issum", false);
            member.set("enable", "1");
            member.set("status", "C");
            metrics.add(member);
        }
        return metrics;
    }
}
