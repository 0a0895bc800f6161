/*
 * Tests the sum plan operations recalculate, rulecheck, submit, unsubmit, audit, unaudit, bias
 * analysis and records, and delete. The setup stores the org tree 1 → 2, 3 and 3 → 4, and the
 * subject tree A → A1, A2. It adds sum plans 100 and 300 for inner orgs 1 and 3 and reports 200
 * and 400 for leaves 2 and 4, all in status A. Tests store a plan again through plan() to change
 * its status or entries before the next operation.
 */
package kd.tmc.fpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.operate.result.OperationResult;

class SumPlanTest extends OperationTestBase {

    /** Entries as subject, planamt[, actamt] triples. */
    private static void plan(String entity, long id, long org, String status, long... amounts) {
        DynamicObjectCollection entries = new DynamicObjectCollection();
        for (int i = 0; i < amounts.length; i += 3) {
            entries.add(row("entry", "subject", amounts[i], "planamt", BigDecimal.valueOf(amounts[i + 1]), "actamt", BigDecimal.valueOf(amounts[i + 2])));
        }
        stored(entity, "id", id, "billno", "B" + id, "org", org, "reportpreparation", 70L, "billstatus", status, "entryentity", entries);
    }

    private static BigDecimal amount(long id, int entry, String field) {
        return load("fpm_sumplan", id).getDynamicObjectCollection("entryentity").get(entry).getBigDecimal(field);
    }

    @BeforeEach
    void orgTreeSubjectsAndPlans() {
        stored("fpm_member", "id", 1L, "level", 1);
        stored("fpm_member", "id", 2L, "parent", 1L);
        stored("fpm_member", "id", 3L, "parent", 1L, "level", 2);
        stored("fpm_member", "id", 4L, "parent", 3L);
        stored("fpm_member", "id", 20L, "number", "A", "parent", 0L);
        stored("fpm_member", "id", 21L, "number", "A1", "parent", 20L);
        stored("fpm_member", "id", 22L, "number", "A2", "parent", 20L);
        plan("fpm_sumplan", 100, 1, "A", 20, 0, 20, 21, 0, 5, 22, 0, 7);
        plan("fpm_report", 200, 2, "A", 20, 15, 0, 21, 10, 0, 22, 5, 0);
        plan("fpm_sumplan", 300, 3, "A", 20, 3, 0, 21, 1, 0, 22, 2, 0);
        plan("fpm_report", 400, 4, "A", 20, 99, 0);
    }

    @Test
    void recalculateSumsSubReportsAndSubSumPlans() {
        // Plan 100 gets 114 for subject 20, which is report 200's 15 plus report 400's 99. It gets
        // 10 and 5 for A1 and A2 from report 200 alone, and the 3, 1 and 2 stored on plan 300
        // never reach these totals. A plan in status B cannot be recalculated.
        assertTrue(runIds("fpm_sumplan", "recalculate", 100L, 300L).isSuccess());
        assertEquals(new BigDecimal("114"), amount(100, 0, "planamt"));
        assertEquals(new BigDecimal("10"), amount(100, 1, "planamt"));
        assertEquals(new BigDecimal("5"), amount(100, 2, "planamt"));
        plan("fpm_sumplan", 100, 1, "B", 20, 0, 0);
        assertFalse(runIds("fpm_sumplan", "recalculate", 100L).isSuccess());
    }

    @Test
    void ruleCheckNamesAParentSubjectThatIsNotTheSumOfItsChildren() {
        // Plan 300 passes because A's 3 equals A1 + A2 = 1 + 2. Plan 100 with 9 fails, and the
        // message names it by billno B100 and the subject by its number in quotes, while B300 is
        // not named.
        assertTrue(runIds("fpm_sumplan", "rulecheck", 300L).isSuccess());
        plan("fpm_sumplan", 100, 1, "A", 20, 9, 0, 21, 1, 0, 22, 2, 0);
        OperationResult result = runIds("fpm_sumplan", "rulecheck", 300L, 100L);
        assertFalse(result.isSuccess());
        assertTrue(result.getMessage().contains("B100") && result.getMessage().contains("“A”"));
        assertFalse(result.getMessage().contains("B300"));
    }

    @Test
    void submitWaitsForSubReportsAndSubSumPlansUnlessAllowed() {
        // Plan 100 waits for report 200 and plan 300, so submitting report 200 alone is not
        // enough. The allowsubmitdownnotreported config lets the submit through. A second submit
        // from B is refused, and unsubmit returns the plan to A.
        assertFalse(runIds("fpm_sumplan", "submit", 100L).isSuccess());
        plan("fpm_report", 200, 2, "B", 20, 0, 0);
        assertFalse(runIds("fpm_sumplan", "submit", 100L).isSuccess());
        stored("fpm_globalconfig", "id", 9L, "key", "allowsubmitdownnotreported", "value", "true");
        assertTrue(runIds("fpm_sumplan", "submit", 100L).isSuccess());
        assertEquals("B", load("fpm_sumplan", 100).getString("billstatus"));
        assertFalse(runIds("fpm_sumplan", "submit", 100L).isSuccess());
        assertTrue(runIds("fpm_sumplan", "unsubmit", 100L).isSuccess());
        assertEquals("A", load("fpm_sumplan", 100).getString("billstatus"));
    }

    @Test
    void auditAndUnauditFollowTheStatus() {
        // The auditor is the current request user. Audit needs status B and unaudit needs C;
        // unaudit goes back to B and clears the audit date.
        RequestContext.get().setCurrUserId(7L);
        assertFalse(runIds("fpm_sumplan", "audit", 100L).isSuccess());
        plan("fpm_sumplan", 100, 1, "B", 20, 0, 0);
        assertFalse(runIds("fpm_sumplan", "unaudit", 100L).isSuccess());
        assertTrue(runIds("fpm_sumplan", "audit", 100L).isSuccess());
        assertEquals("C", load("fpm_sumplan", 100).getString("billstatus"));
        assertEquals(7L, load("fpm_sumplan", 100).getLong("auditor"));
        assertTrue(runIds("fpm_sumplan", "unaudit", 100L).isSuccess());
        assertEquals("B", load("fpm_sumplan", 100).getString("billstatus"));
        assertNull(load("fpm_sumplan", 100).get("auditdate"));
    }

    @Test
    void biasAnalysisThenOneRecordPerEntryWithABias() {
        // Analysis is refused in status A, and records are refused before analysis.
        assertFalse(runIds("fpm_sumplan", "execbiasanalys", 100L).isSuccess());
        plan("fpm_sumplan", 100, 1, "C", 20, 18, 20, 21, 0, 5, 22, 7, 7);
        assertFalse(runIds("fpm_sumplan", "execbiasrecord", 100L).isSuccess());
        assertTrue(runIds("fpm_sumplan", "execbiasanalys", 100L).isSuccess());
        // Subject 20 has a bias of 2 between actual 20 and plan 18, and a rate of 2 / 18 = 0.1111
        // at four places. Subject 21 has plan 0 and gets rate zero instead of a division. Subject
        // 22 has no bias.
        assertEquals(new BigDecimal("2"), amount(100, 0, "biasamt"));
        assertEquals(new BigDecimal("0.1111"), amount(100, 0, "biasrate"));
        assertEquals(BigDecimal.ZERO, amount(100, 1, "biasrate"));
        assertTrue(runIds("fpm_sumplan", "execbiasrecord", 100L).isSuccess());
        // Only subjects 20 and 21 have a bias, so subject 22 gets no record.
        assertEquals("[20, 21]", all("fpm_execbiasrecord").stream().map(r -> r.getLong("subject")).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    void deleteTakesTheBiasRecordsOnlyWhenUnsubmitted() {
        // Bias record 500 belongs to plan 100. Plan 300 in status B cannot be deleted, while
        // deleting plan 100 in status A also removes its bias record.
        stored("fpm_execbiasrecord", "id", 500L, "sumplan", 100L);
        plan("fpm_sumplan", 300, 3, "B", 20, 0, 0);
        assertFalse(runIds("fpm_sumplan", "delete", 300L).isSuccess());
        assertTrue(runIds("fpm_sumplan", "delete", 100L).isSuccess());
        assertNull(load("fpm_sumplan", 100));
        assertTrue(all("fpm_execbiasrecord").isEmpty());
        DynamicObject remaining = load("fpm_sumplan", 300);
        assertEquals("B", remaining.getString("billstatus"));
    }
}
