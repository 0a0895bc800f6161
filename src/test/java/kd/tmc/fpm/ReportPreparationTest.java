/*
 * Covers report preparation: saving and enabling it, and generating reports and a sum plan from
 * the org tree, either directly or through queued task records. It also covers changing the
 * declare time, smart collect plans, and gathering bill amounts into reports. The setup gives body
 * system 100 an org tree with root O1 and leaves O2 and O3, each tied to a caporg. It adds one
 * enabled subject, one disabled subject, and an enabled preparation 70 on period 60.
 */
package kd.tmc.fpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.OperationServiceHelper;

class ReportPreparationTest extends OperationTestBase {

    @BeforeEach
    void bodySystemWithOrgTreeAndSubjects() {
        stored("fpm_bodysysmanage", "id", 100L, "enable", "1");
        stored("fpm_reporttype", "id", 50L, "bodysystem", 100L);
        stored("fpm_member", "id", 1L, "number", "O1", "dimtype", "Org", "bodysystem", 100L, "enable", "1", "isleaf", false, "caporg", 11L);
        stored("fpm_member", "id", 2L, "number", "O2", "dimtype", "Org", "bodysystem", 100L, "enable", "1", "isleaf", true, "caporg", 12L, "parent", 1L);
        stored("fpm_member", "id", 3L, "number", "O3", "dimtype", "Org", "bodysystem", 100L, "enable", "1", "isleaf", true, "caporg", 13L, "parent", 1L);
        stored("fpm_member", "id", 20L, "number", "A01", "dimtype", "Subject", "bodysystem", 100L, "enable", "1");
        stored("fpm_member", "id", 21L, "number", "A02", "dimtype", "Subject", "bodysystem", 100L, "enable", "0");
        stored("fpm_reportpreparation", "id", 70L, "number", "P1", "bodysysmanage", 100L, "reporttype", 50L, "period", 60L, "enable", "1");
    }

    /**
     * Reports store the org member id, not its caporg. org.id works whether org holds a bare id or
     * a reference, and get throws when no report matches.
     */
    private static DynamicObject report(long orgId) {
        return all("fpm_report").stream().filter(r -> r.getLong("org.id") == orgId).findFirst().get();
    }

    @Test
    void saveAndEnableAPreparation() {
        // A missing period is refused, and so is report type 51, whose body system 999 differs
        // from the preparation's 100.
        assertFalse(run("fpm_reportpreparation", "save", row("fpm_reportpreparation", "bodysysmanage", 100L, "reporttype", 50L)).isSuccess());
        stored("fpm_reporttype", "id", 51L, "bodysystem", 999L);
        assertFalse(run("fpm_reportpreparation", "save", row("fpm_reportpreparation", "bodysysmanage", 100L, "reporttype", 51L, "period", 60L)).isSuccess());
        assertTrue(run("fpm_reportpreparation", "save", row("fpm_reportpreparation", "id", 71L, "bodysysmanage", 100L, "reporttype", 50L, "period", 60L)).isSuccess());
        // Storing body system 100 again with enable 0 blocks enabling the preparation until the
        // body system is enabled again.
        stored("fpm_bodysysmanage", "id", 100L, "enable", "0");
        assertFalse(runIds("fpm_reportpreparation", "enable", 71L).isSuccess());
        stored("fpm_bodysysmanage", "id", 100L, "enable", "1");
        assertTrue(runIds("fpm_reportpreparation", "enable", 71L).isSuccess());
        assertEquals("1", load("fpm_reportpreparation", 71).getString("enable"));
    }

    @Test
    void genReportMakesReportsForLeavesAndASumPlanForTheRootOnce() {
        // Running genreport twice still leaves one report per leaf org and one sum plan in status
        // A for root org 1, so the second run adds nothing. Each report holds only subject 20,
        // because A02 is disabled.
        assertTrue(runIds("fpm_reportpreparation", "genreport", 70L).isSuccess());
        assertTrue(runIds("fpm_reportpreparation", "genreport", 70L).isSuccess());
        assertEquals(2, all("fpm_report").size());
        assertEquals(1, all("fpm_sumplan").size());
        DynamicObject sumPlan = all("fpm_sumplan").get(0);
        assertEquals(1L, sumPlan.getLong("org.id"));
        assertEquals("A", sumPlan.getString("billstatus"));
        assertEquals(1, report(2).getDynamicObjectCollection("entryentity").size());
        assertEquals(20L, report(3).getDynamicObjectCollection("entryentity").get(0).getLong("subject.id"));

        // A disabled preparation cannot generate reports.
        stored("fpm_reportpreparation", "id", 70L, "enable", "0");
        assertFalse(runIds("fpm_reportpreparation", "genreport", 70L).isSuccess());
    }

    @Test
    void genMqQueuesTaskRecordsThatExecuteOnce() {
        // genmq writes a task record with status 0 and creates no reports. Executing it builds the
        // same two reports and sum plan and sets status 1, after which a second execute is
        // refused.
        assertTrue(runIds("fpm_reportpreparation", "genmq", 70L).isSuccess());
        assertTrue(all("fpm_report").isEmpty());
        DynamicObject record = all("fpm_taskrecord").get(0);
        assertEquals("0", record.getString("status"));
        assertTrue(runIds("fpm_taskrecord", "execute", record.getPkValue()).isSuccess());
        assertEquals(2, all("fpm_report").size());
        assertEquals(1, all("fpm_sumplan").size());
        assertEquals("1", load("fpm_taskrecord", record.getLong("id")).getString("status"));
        assertFalse(runIds("fpm_taskrecord", "execute", record.getPkValue()).isSuccess());
    }

    @Test
    void declareTimeMustBeLater() {
        // 86,400,000 ms puts the date one day ahead, and that date is stored; the epoch date is
        // refused.
        Date later = new Date(System.currentTimeMillis() + 86_400_000L);
        assertTrue(run("fpm_reportpreparation", "modifydeclaretime", row("fpm_reportpreparation", "id", 70L, "declaretime", later)).isSuccess());
        assertEquals(later, load("fpm_reportpreparation", 70).getDate("declaretime"));
        assertFalse(run("fpm_reportpreparation", "modifydeclaretime", row("fpm_reportpreparation", "id", 70L, "declaretime", new Date(0))).isSuccess());
    }

    @Test
    void smartCollectPlansSaveEnabledThenDisableAndEnable() {
        // A plan without srcentity is refused. A saved plan comes back enabled although no enable
        // value was given, and a second S1 in body system 100 is refused.
        assertFalse(run("fpm_smartcollectplan", "save", row("fpm_smartcollectplan", "number", "S1", "bodysystem", 100L, "subject", 20L)).isSuccess());
        assertTrue(run("fpm_smartcollectplan", "save", row("fpm_smartcollectplan", "id", 80L, "number", "S1", "bodysystem", 100L, "srcentity", "cas_paybill", "subject", 20L)).isSuccess());
        assertEquals("1", load("fpm_smartcollectplan", 80).getString("enable"));
        assertFalse(run("fpm_smartcollectplan", "save", row("fpm_smartcollectplan", "number", "S1", "bodysystem", 100L, "srcentity", "cas_paybill", "subject", 20L)).isSuccess());
        assertTrue(runIds("fpm_smartcollectplan", "disable", 80L).isSuccess());
        assertEquals("0", load("fpm_smartcollectplan", 80).getString("enable"));
        assertTrue(runIds("fpm_smartcollectplan", "enable", 80L).isSuccess());
        assertEquals("1", load("fpm_smartcollectplan", 80).getString("enable"));
    }

    @Test
    void gatherSumsSourceRowsOfEachReportOrgAndAllowsBills() {
        runIds("fpm_reportpreparation", "genreport", 70L);
        Object leaf2 = report(2).getPkValue();
        Object leaf3 = report(3).getPkValue();
        // Gathering needs an enabled smart collect plan, and genbill is refused before the report
        // has been gathered.
        assertFalse(runIds("fpm_report", "startgather", leaf2).isSuccess());
        stored("fpm_smartcollectplan", "id", 80L, "bodysystem", 100L, "srcentity", "cas_paybill", "subject", 20L, "enable", "1");
        // Bills are matched through caporg: 12 belongs to member 2 and 13 to member 3. Report 2
        // should therefore sum 10 + 5.5 = 15.5, and report 3 should get 7.
        stored("cas_paybill", "id", 90L, "org", 12L, "amount", new BigDecimal("10"));
        stored("cas_paybill", "id", 91L, "org", 12L, "amount", new BigDecimal("5.5"));
        stored("cas_paybill", "id", 92L, "org", 13L, "amount", new BigDecimal("7"));
        assertFalse(runIds("fpm_report", "genbill", leaf2).isSuccess());

        OperateOption option = OperateOption.create();
        option.setVariableValue("schemeId", "80");
        // Report 2 names plan 80 through the schemeId variable; report 3 is gathered without it.
        assertTrue(OperationServiceHelper.executeOperate("startgather", "fpm_report", new Object[]{leaf2}, option).isSuccess());
        assertTrue(runIds("fpm_report", "startgather", leaf3).isSuccess());
        // assertEquals on BigDecimal also compares scale, so 15.5 and 7 must come back with scale
        // 1 and scale 0.
        assertEquals(new BigDecimal("15.5"), report(2).getDynamicObjectCollection("entryentity").get(0).getBigDecimal("actamt"));
        assertEquals(new BigDecimal("7"), report(3).getDynamicObjectCollection("entryentity").get(0).getBigDecimal("actamt"));
        assertTrue(report(3).getBoolean("gathered"));
        // Both gathered reports may now generate bills.
        assertTrue(runIds("fpm_report", "genbill", leaf2, leaf3).isSuccess());
    }
}
