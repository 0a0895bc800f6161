/*
 * Tests base-setting operations. Each test seeds rows with stored, runs an operation by entity and
 * key on built rows or on ids, then checks the operation result and the reloaded data.
 */
package kd.tmc.fpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObjectCollection;

class BaseSettingTest extends OperationTestBase {

    /**
     * Ordinary rows enable and disable freely in a batch, but disabling a preset row fails and
     * leaves its enable at 1.
     */
    @Test
    void auxiliaryFieldsEnableDisableButNotAPresetOne() {
        stored("fpm_auxiliaryfields", "id", 1L, "enable", "0", "ispreset", false);
        stored("fpm_auxiliaryfields", "id", 2L, "enable", "0", "ispreset", false);
        assertTrue(runIds("fpm_auxiliaryfields", "enable", 1L, 2L).isSuccess());
        assertEquals("1", load("fpm_auxiliaryfields", 2).getString("enable"));
        assertTrue(runIds("fpm_auxiliaryfields", "disable", 1L, 2L).isSuccess());
        assertEquals("0", load("fpm_auxiliaryfields", 1).getString("enable"));
        stored("fpm_auxiliaryfields", "id", 3L, "enable", "1", "ispreset", true);
        assertFalse(runIds("fpm_auxiliaryfields", "disable", 3L).isSuccess());
        assertEquals("1", load("fpm_auxiliaryfields", 3).getString("enable"));
    }

    @Test
    void detailPlanFieldsGetNextSeqAndUniqueNumbers() {
        // A stored field with seq 4 in body system 9 makes the two new rows take 5 and 6, read
        // back as [4, 5, 6]. billno is already taken, so saving it again fails.
        stored("fpm_detailplanfields", "id", 1L, "bodysystem", 9L, "number", "billno", "seq", 4);
        assertTrue(run("fpm_detailplanfields", "save", row("fpm_detailplanfields", "bodysystem", 9L, "number", "f1"),
                row("fpm_detailplanfields", "bodysystem", 9L, "number", "f2")).isSuccess());
        assertEquals("[4, 5, 6]", all("fpm_detailplanfields").stream().map(r -> r.getInt("seq")).collect(Collectors.toList()).toString());
        assertFalse(run("fpm_detailplanfields", "save", row("fpm_detailplanfields", "bodysystem", 9L, "number", "billno")).isSuccess());
    }

    @Test
    void detailPlanFieldBdKeepsAPresetNumber() {
        stored("fpm_detailplanfields", "id", 1L, "number", "billno", "name", "单据编号", "ispreset", true);
        // The bd form may not change a preset field's number from billno to no. A new name with
        // the same number is accepted and written through to fpm_detailplanfields.
        assertFalse(run("fpm_detailplanfieldbd", "save", row("fpm_detailplanfieldbd", "id", 1L, "number", "no", "ispreset", true)).isSuccess());
        assertTrue(run("fpm_detailplanfieldbd", "save", row("fpm_detailplanfieldbd", "id", 1L, "number", "billno", "name", "编号", "ispreset", true)).isSuccess());
        assertEquals("编号", load("fpm_detailplanfields", 1).getString("name"));
    }

    @Test
    void reportTypeSaveDeleteAndDisableRules() {
        stored("fpm_reporttype", "id", 1L, "bodysystem", 9L, "number", "M", "enable", "1");
        // Number M already exists in body system 9, so a second M fails while Q saves.
        assertFalse(run("fpm_reporttype", "save", row("fpm_reporttype", "bodysystem", 9L, "number", "M")).isSuccess());
        assertTrue(run("fpm_reporttype", "save", row("fpm_reporttype", "id", 2L, "bodysystem", 9L, "number", "Q")).isSuccess());

        DynamicObjectCollection entries = new DynamicObjectCollection();
        entries.add(row("entry", "rerporttype", 1L));
        // A body system entry that references type 1 blocks its deletion, while type 2 has no such
        // reference.
        stored("fpm_bodysysmanage", "id", 9L, "applyrereportentry", entries);
        assertFalse(runIds("fpm_reporttype", "delete", 1L).isSuccess());
        assertTrue(runIds("fpm_reporttype", "delete", 2L).isSuccess());

        // An enabled preparation using type 1 blocks disabling the type. Once that preparation is
        // stored disabled, the same call succeeds.
        stored("fpm_reportpreparation", "id", 3L, "reporttype", 1L, "enable", "1");
        assertFalse(runIds("fpm_reporttype", "disable", 1L).isSuccess());
        stored("fpm_reportpreparation", "id", 3L, "reporttype", 1L, "enable", "0");
        assertTrue(runIds("fpm_reporttype", "disable", 1L).isSuccess());
        assertEquals("0", load("fpm_reporttype", 1).getString("enable"));
    }

    @Test
    void matchRuleEnableRefusedWhileAnotherIsEnabled() {
        stored("fpm_matchrule", "id", 1L, "bodysystem", 9L, "billentity", "cas_paybill", "enable", "1");
        stored("fpm_matchrule", "id", 2L, "bodysystem", 9L, "billentity", "cas_paybill", "enable", "0");
        // Two rules with body system 9 and cas_paybill cannot both be enabled. Moving rule 1 to
        // cas_recbill lets rule 2 enable.
        assertFalse(runIds("fpm_matchrule", "enable", 2L).isSuccess());
        stored("fpm_matchrule", "id", 1L, "bodysystem", 9L, "billentity", "cas_recbill", "enable", "1");
        assertTrue(runIds("fpm_matchrule", "enable", 2L).isSuccess());
        assertEquals("1", load("fpm_matchrule", 2).getString("enable"));
    }

    @Test
    void subjectFormulaNeedsKnownSubjects() {
        stored("fpm_member", "id", 1L, "number", "A01", "dimtype", "Subject", "bodysystem", 9L);
        stored("fpm_member", "id", 2L, "number", "A02", "dimtype", "Subject", "bodysystem", 9L);
        // A01 and A02 both exist as Subject members of body system 9, so the formula confirms and
        // is stored unchanged. A03 has no member, so the second confirm fails.
        assertTrue(run("fpm_subjectformula", "confirm", row("fpm_subjectformula", "id", 5L, "bodysystem", 9L, "formula", "(A01 + A02) * 2")).isSuccess());
        assertEquals("(A01 + A02) * 2", load("fpm_subjectformula", 5).getString("formula"));
        assertFalse(run("fpm_subjectformula", "confirm", row("fpm_subjectformula", "bodysystem", 9L, "formula", "A01-A03")).isSuccess());
    }

    @Test
    void summaryConfigSyncSetsIsSumOfOrgMembers() {
        stored("fpm_member", "id", 1L, "issum", false);
        stored("fpm_member", "id", 2L, "issum", true);
        stored("fpm_summaryconfig", "id", 5L, "org", 1L, "issum", true);
        stored("fpm_summaryconfig", "id", 6L, "org", 2L, "issum", false);
        // Sync copies each config's issum onto the member named by its org, so member 1 becomes
        // true and member 2 becomes false.
        assertTrue(runIds("fpm_summaryconfig", "sync", 5L, 6L).isSuccess());
        assertTrue(load("fpm_member", 1).getBoolean("issum"));
        assertFalse(load("fpm_member", 2).getBoolean("issum"));
    }
}
