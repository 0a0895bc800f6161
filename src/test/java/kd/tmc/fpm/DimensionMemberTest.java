/*
 * Drives dimension and member operations through the operation engine and checks what the plug-ins
 * write back to the store. It covers sequence slots for custom dimensions, number and type rules,
 * and the derived tree fields level, isleaf, sortcode and fullname. It also covers the order in
 * which tree members may be deleted, disabled and enabled. Each test seeds rows with stored, runs
 * an operation with run or runIds, and reads results with load or all. The two builders here only
 * create rows and never store them.
 */
package kd.tmc.fpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.operate.result.OperationResult;

class DimensionMemberTest extends OperationTestBase {

    /**
     * Builds an unsaved custom dimension in body system 1; callers choose the number to pass or
     * break the number rules.
     */
    private static DynamicObject customDim(long id, String number) {
        return row("fpm_dimension", "id", id, "number", number, "basedata", "Custom", "memberfrom", "CUSTOM", "bodysystem", 1L);
    }

    /**
     * Builds an unsaved, enabled Subject member of dimension 10 in body system 1, using the number
     * as its name. The trailing key/value pairs are set last, so they override these defaults, and
     * they must come in pairs or the loop reads past the array.
     */
    private static DynamicObject member(String form, long id, String number, long parent, Object... more) {
        DynamicObject member = row(form, "id", id, "number", number, "name", number, "parent", parent,
                "bodysystem", 1L, "dimension", 10L, "dimtype", "Subject", "enable", "1");
        for (int i = 0; i < more.length; i += 2) {
            member.set((String) more[i], more[i + 1]);
        }
        return member;
    }

    @Test
    void customDimensionGetsLowestFreeSeqAndReleasesItOnDelete() {
        // A1 and A2 each take one sequence row. Deleting A1 frees its slot, and A3 is expected to
        // get slot 1 back rather than slot 3.
        assertTrue(run("fpm_dimension", "save", customDim(11, "A1"), customDim(12, "A2")).isSuccess());
        assertEquals(2, all("fpm_customdimseq").size());
        assertTrue(runIds("fpm_dimension", "delete", 11L).isSuccess());
        assertEquals(1, all("fpm_customdimseq").size());
        assertTrue(run("fpm_dimension", "save", customDim(13, "A3")).isSuccess());
        DynamicObject seq = all("fpm_customdimseq").stream().filter(r -> r.getLong("dimension") == 13L).findFirst().get();
        assertEquals(1, seq.getInt("seq"));
    }

    @Test
    void dimensionSaveRefusesBadNumbersAndASecondBasedataType() {
        // Both numbers break a rule: one starts with a digit and one has 11 characters. The single
        // result message must mention both the first-character rule and the 10-character limit.
        OperationResult result = run("fpm_dimension", "save", customDim(11, "1A"), customDim(12, "ABCDEFGHIJK"));
        assertTrue(result.getMessage().contains("首位") && result.getMessage().contains("10位"));
        // Body system 1 already has an Org dimension, so a second one is refused, and no refused
        // save may leave a sequence row behind.
        stored("fpm_dimension", "id", 13L, "basedata", "Org", "bodysystem", 1L);
        result = run("fpm_dimension", "save", row("fpm_dimension", "id", 14L, "basedata", "Org", "bodysystem", 1L));
        assertFalse(result.isSuccess());
        assertTrue(all("fpm_customdimseq").isEmpty());
    }

    @Test
    void memberTreeSaveComputesLevelsLeavesAndSortCodes() {
        stored("fpm_member", "id", 20L, "number", "A01", "sortcode", "ZA01", "level", 1, "isleaf", true, "parent", 0L,
                "bodysystem", 1L, "dimension", 10L, "dimtype", "Subject");
        // 21 and 22 are saved in one batch, and 22's parent 21 exists only in that batch, so
        // derived fields must be worked out from unsaved parents. The sort code chains each
        // ancestor's code with '!' and adds Z plus the member's own number, giving
        // ZA01!ZA0101!ZA010101.
        assertTrue(run("fpm_member", "save", member("fpm_member", 21, "A0101", 20), member("fpm_member", 22, "A010101", 21)).isSuccess());
        assertFalse(load("fpm_member", 20).getBoolean("isleaf"));
        assertEquals(2, load("fpm_member", 21).getInt("level"));
        assertFalse(load("fpm_member", 21).getBoolean("isleaf"));
        assertEquals("ZA01!ZA0101!ZA010101", load("fpm_member", 22).getString("sortcode"));
        assertTrue(load("fpm_member", 22).getBoolean("isleaf"));
        assertEquals(3, load("fpm_member", 22).getInt("level"));

        // re-saving the root re-levels its stored children and submits them
        assertTrue(run("fpm_member", "save", load("fpm_member", 20)).isSuccess());
        // 22 is a grandchild of 20, so the cascade reaches below the direct children.
        assertEquals(3, load("fpm_member", 22).getInt("level"));
        assertEquals("B", load("fpm_member", 22).getString("status"));

        // moving a member to another parent resets the old parent to a leaf
        assertTrue(run("fpm_member", "save", member("fpm_member", 22, "A010101", 20)).isSuccess());
        // 22 now hangs from 20, which leaves 21 without children, and its level drops from 3 to 2.
        assertTrue(load("fpm_member", 21).getBoolean("isleaf"));
        assertEquals(2, load("fpm_member", 22).getInt("level"));
    }

    @Test
    void memberSaveRefusesParentOfAnotherDimensionOrItself() {
        // Parent 20 lies in dimension 99, while member() puts the child in dimension 10; member 22
        // names itself as its parent. Both saves fail, and nothing is added beyond the stored row.
        stored("fpm_member", "id", 20L, "number", "X", "dimension", 99L, "bodysystem", 1L);
        assertFalse(run("fpm_member", "save", member("fpm_member", 21, "A01", 20)).isSuccess());
        assertFalse(run("fpm_member", "save", member("fpm_member", 22, "A02", 22)).isSuccess());
        assertEquals(1, all("fpm_member").size());
    }

    @Test
    void memberDeleteDisableAndEnableFollowTheTree() {
        stored("fpm_member", "id", 20L, "enable", "1", "parent", 0L);
        stored("fpm_member", "id", 21L, "enable", "1", "parent", 20L);
        // While 21 is enabled under 20, the parent can be neither deleted nor disabled, even when
        // the child is disabled ahead of it in the same batch. Enabling goes top-down and deleting
        // goes bottom-up.
        assertFalse(runIds("fpm_member", "delete", 20L).isSuccess());
        assertFalse(runIds("fpm_member", "disable", 20L).isSuccess());
        assertFalse(runIds("fpm_member", "disable", 21L, 20L).isSuccess());
        assertTrue(runIds("fpm_member", "disable", 21L).isSuccess());
        assertTrue(runIds("fpm_member", "disable", 20L).isSuccess());
        assertFalse(runIds("fpm_member", "enable", 21L).isSuccess());
        assertTrue(runIds("fpm_member", "enable", 20L).isSuccess());
        assertTrue(runIds("fpm_member", "enable", 21L).isSuccess());
        assertTrue(runIds("fpm_member", "delete", 21L).isSuccess());
        assertTrue(runIds("fpm_member", "delete", 20L).isSuccess());
        assertTrue(all("fpm_member").isEmpty());
    }

    @Test
    void orgMemberTakesItsOrgAndRequiresIt() {
        stored("bos_org", "id", 2L, "number", "O2", "name", "Org 2");
        // The org member is saved with no number. It takes number O2 and sourceid 2 from org 2,
        // lands in fpm_member with sort code Z plus that number, and without caporg the save
        // fails.
        assertTrue(run("fpm_orgmember", "save", member("fpm_orgmember", 30, null, 0, "dimtype", "Org", "caporg", 2L)).isSuccess());
        DynamicObject saved = load("fpm_member", 30);
        assertEquals("O2", saved.getString("number"));
        assertEquals(2L, saved.getLong("sourceid"));
        assertEquals("ZO2", saved.getString("sortcode"));
        assertFalse(run("fpm_orgmember", "save", member("fpm_orgmember", 31, "O3", 0, "dimtype", "Org")).isSuccess());
    }

    @Test
    void companyMemberRefusesADuplicateNumber() {
        // The stored C1 has no dimension set, yet it still blocks a second Company member numbered
        // C1.
        stored("fpm_member", "id", 40L, "number", "C1", "dimtype", "Company", "bodysystem", 1L);
        DynamicObject duplicate = member("fpm_companymember", 41, "C1", 0, "dimtype", "Company", "relcaporg", 2L);
        assertFalse(run("fpm_companymember", "save", duplicate).isSuccess());
        assertTrue(run("fpm_companymember", "save", member("fpm_companymember", 42, "C2", 0, "dimtype", "Company", "relcaporg", 2L)).isSuccess());
    }

    @Test
    void subjectMemberFullnameAndDeleteWhileUsed() {
        stored("fpm_member", "id", 50L, "number", "S1", "fullname", "资产", "dimension", 10L, "bodysystem", 1L, "dimtype", "Subject");
        // The full name joins the parent's full name and the member's name with an underscore; a
        // second S101 is refused.
        assertTrue(run("fpm_subjectmember", "save", member("fpm_subjectmember", 51, "S101", 50, "name", "现金")).isSuccess());
        assertEquals("资产_现金", load("fpm_member", 51).getString("fullname"));
        assertFalse(run("fpm_subjectmember", "save", member("fpm_subjectmember", 52, "S101", 50)).isSuccess());

        // Report 60 has an entry pointing at subject 51, which blocks deleting that subject. Once
        // report 60 is stored again with no entries, the delete goes through.
        DynamicObject entry = row("entry", "subject", 51L);
        DynamicObjectCollection entries = new DynamicObjectCollection();
        entries.add(entry);
        stored("fpm_report", "id", 60L, "entryentity", entries);
        assertFalse(runIds("fpm_subjectmember", "delete", 51L).isSuccess());
        entries.clear();
        stored("fpm_report", "id", 60L, "entryentity", entries);
        assertTrue(runIds("fpm_subjectmember", "delete", 51L).isSuccess());
    }

    @Test
    void dimensionMemberSettingsSaveDeleteDisableEnable() {
        assertTrue(run("fpm_dimensionmember", "save", member("fpm_dimensionmember", 70, "D1", 0)).isSuccess());
        assertTrue(run("fpm_dimensionmember", "save", member("fpm_dimensionmember", 71, "D101", 70)).isSuccess());
        // Deleting 70 is refused while child 71 is enabled, and enabling 71 is refused while 70 is
        // disabled.
        assertFalse(runIds("fpm_dimensionmember", "delete", 70L).isSuccess());
        assertTrue(runIds("fpm_dimensionmember", "disable", 71L).isSuccess());
        assertTrue(runIds("fpm_dimensionmember", "disable", 70L).isSuccess());
        assertFalse(runIds("fpm_dimensionmember", "enable", 71L).isSuccess());
        // 70 is deleted while its disabled child 71 is still stored, unlike the fpm_member case,
        // where deleting a parent with an enabled child failed.
        assertTrue(runIds("fpm_dimensionmember", "delete", 70L).isSuccess());
    }
}
