/*
 * For each preparation, creates one report per enabled org member of its body system: fpm_report
 * for leaf orgs and fpm_sumplan for the others. Each new report gets one zeroed entry per enabled
 * subject member, takes period and report type from the preparation, and starts in the save
 * status. An org that already has either kind of report for this preparation is skipped, so
 * running again only fills gaps.
 */
package kd.tmc.fpm.business.opservice.basesetting;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fpm.common.enums.DimsionEnums;

/**
 * 生成编报表：体系内每个启用的组织成员一张，末级组织为编报表，其他为汇总表，已生成的跳过
 */
public class ReportPreparationGenReportService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject preparation : dataEntities) {
            Object bodySystemId = preparation.getLong("bodysysmanage.id");
            // Queried once per preparation and shared by every report created for it.
            DynamicObjectCollection subjects = queryEnabledMembers(bodySystemId, DimsionEnums.SUBJECT);
            for (DynamicObject org : queryEnabledMembers(bodySystemId, DimsionEnums.ORG)) {
                QFilter[] existFilter = new QFilter("reportpreparation", "=", preparation.getPkValue()).and("org", "=", org.getPkValue()).toArray();
                // Both entities are checked, so an org whose leaf flag changed since an earlier
                // run does not get a second report of the other kind.
                if (QueryServiceHelper.exists("fpm_report", existFilter) || QueryServiceHelper.exists("fpm_sumplan", existFilter)) {
                    continue;
                }
                DynamicObject report = BusinessDataServiceHelper.newDynamicObject(org.getBoolean("isleaf") ? "fpm_report" : "fpm_sumplan");
                // The bill number is the preparation number, a hyphen and the org number; for
                // example, P01 and ORG1 give P01-ORG1.
                report.set("billno", preparation.getString("number") + "-" + org.getString("number"));
                report.set("bodysystem", bodySystemId);
                report.set("reportpreparation", preparation.getPkValue());
                report.set("reporttype", preparation.getLong("reporttype.id"));
                report.set("period", preparation.getLong("period.id"));
                report.set("org", org.getPkValue());
                report.set("billstatus", BillStatusEnum.SAVE.getValue());
                DynamicObjectCollection entries = report.getDynamicObjectCollection("entryentity");
                for (DynamicObject subject : subjects) {
                    DynamicObject entry = new DynamicObject(null);
                    entry.set("subject", subject.getPkValue());
                    entry.set("planamt", BigDecimal.ZERO);
                    entry.set("actamt", BigDecimal.ZERO);
                    entries.add(entry);
                }
                // Reports are saved one at a time, so reports saved before a failure stay saved.
                SaveServiceHelper.save(new DynamicObject[]{report});
            }
        }
    }

    /**
     * Returns the enabled members of one dimension type in a system, with id, number and leaf
     * flag.
     */
    private DynamicObjectCollection queryEnabledMembers(Object bodySystemId, DimsionEnums dimType) {
        QFilter filter = new QFilter("bodysystem", "=", bodySystemId).and("dimtype", "=", dimType.getNumber()).and("enable", "=", "1");
        return QueryServiceHelper.query("fpm_member", "id,number,isleaf", filter.toArray());
    }
}
