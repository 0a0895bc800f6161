/*
 * Tests body system operations end to end: save, which creates dimensions, members and presets,
 * then edit, delete with a report guard, enable and disable with rule rewriting, copy, export,
 * execute time save and control way enable. model builds body system 100 with currency CNY, rate
 * type 5 and one report type entry 50, and saveNew stores org 1 and saves that model.
 */
package kd.tmc.fpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.operate.result.OperationResult;

class BodySystemTest extends OperationTestBase {

    /**
     * Builds a new object on each call, so a test can change the id and number on one copy without
     * affecting another.
     */
    private static DynamicObject model(Object org) {
        DynamicObjectCollection entries = new DynamicObjectCollection();
        entries.add(row("entry", "id", 7L, "rerporttype", 50L));
        return row("fpm_bodysysmanage", "id", 100L, "number", "BS1", "name", "体系1", "org", org, "ratetype", 5L,
                "currency", row("bd_currency", "id", 3L, "number", "CNY", "name", "人民币"), "applyrereportentry", entries);
    }

    private static void saveNew() {
        stored("bos_org", "id", 1L, "number", "O1", "name", "Org 1");
        assertTrue(run("fpm_bodysysmanage", "save", model(row("bos_org", "id", 1L, "number", "O1", "name", "Org 1"))).isSuccess());
    }

    /**
     * Returns the first fpm_member with that number. get throws if there is none, which fails the
     * test.
     */
    private static DynamicObject member(String number) {
        return all("fpm_member").stream().filter(m -> number.equals(m.getString("number"))).findFirst().get();
    }

    @Test
    void saveNewBodySystemCreatesItsDimensionsMembersAndPresets() {
        // A body system without an org is refused.
        assertFalse(run("fpm_bodysysmanage", "save", model(null)).isSuccess());
        DynamicObject org = stored("bos_org", "id", 1L, "number", "O1", "name", "Org 1");
        DynamicObject second = model(org);
        second.set("id", 101L);
        second.set("number", "BS2");
        assertTrue(run("fpm_bodysysmanage", "save", model(org), second).isSuccess());
        // Each saved body system gets five dimensions in this order, so two systems give ten.
        assertEquals("[Org, Currency, Period, Subject, Metric, Org, Currency, Period, Subject, Metric]",
                all("fpm_dimension").stream().map(d -> d.getString("number")).collect(Collectors.toList()).toString());
        // Each system gets four members: its org, its currency and the two metric presets. The
        // period and subject dimensions get none here.
        assertEquals("[O1, CNY, PlanAmt, ActAmt, O1, CNY, PlanAmt, ActAmt]", all("fpm_member").stream().map(m -> m.getString("number")).collect(Collectors.toList()).toString());
        // Each member's body system must match that of its dimension, so no member points at the
        // other system's dimensions.
        all("fpm_member").forEach(m -> assertEquals(m.getLong("bodysystem.id"), load("fpm_dimension", m.getLong("dimension.id")).getLong("bodysystem.id")));
        assertEquals(1L, member("O1").getLong("caporg.id"));
        // Presets are counted per system, four detail plan fields and two each of auxiliary fields
        // and inspection configs, then doubled for two systems.
        assertEquals(8, all("fpm_detailplanfields").size());
        assertEquals(4, all("fpm_auxiliaryfields").size());
        assertEquals(4, all("fpm_inspection_config").size());
    }

    @Test
    void editRemovesPeriodMembersOfARemovedReportTypeAndMovesTheRateTable() {
        saveNew();
        // Period member 60 belongs to report type 50, the only entry in model.
        stored("fpm_member", "id", 60L, "number", "2026M01", "reporttype", 50L, "bodysystem", 100L);
        stored("fpm_reportpreparation", "id", 70L, "bodysysmanage", 100L, "convexratetable", 5L);
        DynamicObject edited = load("fpm_bodysysmanage", 100);
        // Clearing the entries drops type 50, and the rate type moves from 5 to 6.
        edited.getDynamicObjectCollection("applyrereportentry").clear();
        edited.set("ratetype", 6L);
        assertTrue(run("fpm_bodysysmanage", "save", edited).isSuccess());
        // The removed type's period member is deleted and the preparation's rate table follows to
        // 6, while the five dimensions remain.
        assertNull(load("fpm_member", 60));
        assertEquals(6L, load("fpm_reportpreparation", 70).getLong("convexratetable.id"));
        assertEquals(5, all("fpm_dimension").size());
    }

    @Test
    void deleteRemovesEveryReferenceUnlessAReportExists() {
        saveNew();
        // A custom dimension and its sequence row are added, so delete must clear those as well.
        stored("fpm_dimension", "id", 80L, "basedata", "Custom", "bodysystem", 100L);
        stored("fpm_customdimseq", "id", 81L, "dimension", 80L, "bodysystem", 100L, "seq", 1);
        stored("fpm_report", "id", 90L, "bodysystem", 100L);
        // Report 90 in body system 100 blocks the delete. Once it is moved to 101 the delete goes
        // through, after which every listed entity is empty.
        assertFalse(runIds("fpm_bodysysmanage", "delete", 100L).isSuccess());
        stored("fpm_report", "id", 90L, "bodysystem", 101L);
        assertTrue(runIds("fpm_bodysysmanage", "delete", 100L).isSuccess());
        for (String entity : new String[]{"fpm_bodysysmanage", "fpm_dimension", "fpm_member", "fpm_detailplanfields",
                "fpm_auxiliaryfields", "fpm_inspection_config", "fpm_customdimseq"}) {
            assertTrue(all(entity).isEmpty(), entity);
        }
    }

    @Test
    void enableAndDisableRewriteTheOperationRules() {
        stored("fpm_bodysysmanage", "id", 100L, "enable", "0");
        // Only enabled execute time rows become rules: row 1 gives the single cas_paybill rule and
        // row 2 is skipped.
        stored("fpm_executetime", "id", 1L, "bodysystem", 100L, "billentity", "cas_paybill", "opkey", "pay", "enable", "1");
        stored("fpm_executetime", "id", 2L, "bodysystem", 100L, "billentity", "cas_recbill", "opkey", "rec", "enable", "0");
        assertTrue(runIds("fpm_bodysysmanage", "enable", 100L).isSuccess());
        List<DynamicObject> rules = all("fpm_execoprule");
        assertEquals(1, rules.size());
        assertEquals("cas_paybill", rules.get(0).getString("billentity"));

        stored("fpm_reportpreparation", "id", 3L, "bodysysmanage", 100L, "enable", "1");
        // An enabled preparation on this system blocks disable. Once it is disabled, disable
        // succeeds and clears the rules.
        assertFalse(runIds("fpm_bodysysmanage", "disable", 100L).isSuccess());
        stored("fpm_reportpreparation", "id", 3L, "bodysysmanage", 100L, "enable", "0");
        assertTrue(runIds("fpm_bodysysmanage", "disable", 100L).isSuccess());
        assertTrue(all("fpm_execoprule").isEmpty());
    }

    @Test
    void copyMakesABodySystemWithItsDimensionsAndMemberTree() {
        saveNew();
        DynamicObject root = member("O1");
        // Child O2 sits under root O1 in the same dimension, so the copy must rebuild the tree.
        stored("fpm_member", "id", 60L, "number", "O2", "parent", root.getPkValue(), "bodysystem", 100L, "dimension", root.get("dimension"));
        assertTrue(runIds("fpm_bodysysmanage", "copy", 100L).isSuccess());
        // The copy is found by number BS1_copy and starts disabled.
        DynamicObject copy = all("fpm_bodysysmanage").stream().filter(b -> "BS1_copy".equals(b.getString("number"))).findFirst().get();
        assertEquals("0", copy.getString("enable"));
        long copyId = copy.getLong("id");
        assertEquals(5, all("fpm_dimension").stream().filter(d -> d.getLong("bodysystem.id") == copyId).count());
        DynamicObject copiedChild = all("fpm_member").stream().filter(m -> m.getLong("bodysystem.id") == copyId && "O2".equals(m.getString("number"))).findFirst().get();
        // The copied child's parent must be the copied O1, in the copy's own system and dimension
        // rather than the source's.
        DynamicObject copiedParent = load("fpm_member", copiedChild.getLong("parent.id"));
        assertEquals("O1", copiedParent.getString("number"));
        assertEquals(copyId, copiedParent.getLong("bodysystem.id"));
        assertEquals(copyId, load("fpm_dimension", copiedParent.getLong("dimension.id")).getLong("bodysystem.id"));
        // Copying the same body system a second time fails.
        assertFalse(runIds("fpm_bodysysmanage", "copy", 100L).isSuccess());
    }

    @Test
    void exportGivesEnabledBodySystemsAsJson() {
        stored("fpm_bodysysmanage", "id", 100L, "number", "BS1", "enable", "1");
        stored("fpm_bodysysmanage", "id", 101L, "number", "BS2", "enable", "0");
        OperationResult result = runIds("fpm_bodysysmanage", "export", 100L);
        assertTrue(result.isSuccess());
        // The JSON comes back in the message and is checked by the quoted number. A disabled body
        // system cannot be exported.
        assertTrue(result.getMessage().contains("\"BS1\""));
        assertFalse(runIds("fpm_bodysysmanage", "export", 101L).isSuccess());
    }

    @Test
    void executeTimeSaveRewritesRulesAndRefusesASecondRowPerBill() {
        stored("fpm_bodysysmanage", "id", 100L, "enable", "1");
        // Saving an enabled row under an enabled body system writes its rule with opkey pay.
        assertTrue(run("fpm_executetime", "save", row("fpm_executetime", "bodysystem", 100L, "billentity", "cas_paybill", "opkey", "pay", "enable", "1")).isSuccess());
        assertEquals("pay", all("fpm_execoprule").get(0).getString("opkey"));
        // A second cas_paybill row is refused even with a different opkey. The cas_recbill row
        // without opkey or enable is refused too, and the rule count stays at one.
        assertFalse(run("fpm_executetime", "save", row("fpm_executetime", "bodysystem", 100L, "billentity", "cas_paybill", "opkey", "audit", "enable", "1")).isSuccess());
        assertFalse(run("fpm_executetime", "save", row("fpm_executetime", "bodysystem", 100L, "billentity", "cas_recbill")).isSuccess());
        assertEquals(1, all("fpm_execoprule").size());
    }

    @Test
    void controlWayConfigsAreEnabled() {
        // Both configs start disabled and are passed in directly rather than stored first. After
        // enable, both reload with enable 1.
        assertTrue(run("fpm_controlwayconfig", "enable", row("fpm_controlwayconfig", "id", 1L, "enable", "0"),
                row("fpm_controlwayconfig", "id", 2L, "enable", "0")).isSuccess());
        assertEquals("1", load("fpm_controlwayconfig", 1).getString("enable"));
        assertEquals("1", load("fpm_controlwayconfig", 2).getString("enable"));
    }
}
