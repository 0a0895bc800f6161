/*
 * Recomputes each summary plan's entry plan amounts as the total of same-subject entries across
 * the child reports and child summary plans of the same preparation. Plans are processed from the
 * highest org level down, and each is saved before the next. A parent in the same batch therefore
 * reads its children's new totals. querySubPlans finds the children through the org parent link.
 */
package kd.tmc.fpm.business.opservice.report;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 汇总表重算：各科目计划金额为下级编报表与下级汇总表之和
 */
public class ReportSumPlanRecalculateAmtService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        // 下级组织先算先存，供上级读取
        Map<Long, Integer> orgLevels = QueryServiceHelper.query("fpm_member", "id,level", new QFilter("id", "in",
                Stream.of(dataEntities).map(sumPlan -> sumPlan.getLong("org.id")).collect(Collectors.toSet())).toArray())
                .stream().collect(Collectors.toMap(org -> org.getLong("id"), org -> org.getInt("level")));
        // Sorts the caller's array in place by negated level, so the highest level comes first;
        // for example, levels 1, 3 and 2 run as 3, 2, 1.
        Arrays.sort(dataEntities, Comparator.comparingInt(sumPlan -> -orgLevels.get(sumPlan.getLong("org.id"))));
        for (DynamicObject sumPlan : dataEntities) {
            List<DynamicObject> subEntries = Stream.of("fpm_report", "fpm_sumplan")
                    .flatMap(entity -> querySubPlans(sumPlan, entity).stream())
                    .flatMap(sub -> sub.getDynamicObjectCollection("entryentity").stream())
                    .collect(Collectors.toList());
            for (DynamicObject entry : sumPlan.getDynamicObjectCollection("entryentity")) {
                // A subject with no match in any child gets zero. For example, child amounts of 40
                // and 60 for a subject give 100.
                entry.set("planamt", subEntries.stream().filter(sub -> sub.getLong("subject.id") == entry.getLong("subject.id"))
                        .map(sub -> sub.getBigDecimal("planamt")).reduce(BigDecimal.ZERO, BigDecimal::add));
            }
            SaveServiceHelper.save(new DynamicObject[]{sumPlan});
        }
    }

    /**
     * 下级表：同一编制准备下，组织的上级为本表组织的编报表或汇总表
     */
    public static List<DynamicObject> querySubPlans(DynamicObject sumPlan, String entity) {
        // Takes only direct children of the org; deeper descendants contribute through their own
        // summary plans.
        Set<Object> subOrgIds = QueryServiceHelper.query("fpm_member", "id", new QFilter("parent", "=", sumPlan.getLong("org.id")).toArray())
                .stream().map(org -> org.get("id")).collect(Collectors.toSet());
        QFilter filter = new QFilter("reportpreparation", "=", sumPlan.getLong("reportpreparation.id")).and("org", "in", subOrgIds);
        // billstatus is selected but not filtered on, so children in every status count toward the
        // totals.
        return QueryServiceHelper.query(entity, "billstatus,entryentity", filter.toArray());
    }
}
