/*
 * Checks that the OLAP connection test and the cube sync follow the global config rows olapurl and
 * startmutilsync. Each test starts its own in-memory OlapServer.
 */
package kd.tmc.fpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import olap.OlapServer;

class OlapSyncTest extends OperationTestBase {

    /**
     * Stores a global config row; tests reuse id 1 to switch the url between calls.
     */
    private static void config(long id, String key, String value) {
        stored("fpm_globalconfig", "id", id, "key", key, "value", value);
    }

    /** Saves a body system, a dimension and a member with multi-sync set as given. */
    private static OlapServer saveBodySystemDimensionAndMember(String multiSync) {
        // The results of the three saves go unchecked. The member's parent is whichever member the
        // store lists first, and its dimension is copied from that member.
        OlapServer server = OlapServer.start("mem://olap");
        config(1L, "olapurl", "mem://olap");
        config(2L, "startmutilsync", multiSync);
        DynamicObject org = stored("bos_org", "id", 1L, "number", "O1", "name", "Org 1");
        run("fpm_bodysysmanage", "save", row("fpm_bodysysmanage", "id", 100L, "number", "BS1", "org", org, "currency", row("bd_currency", "id", 3L)));
        run("fpm_dimension", "save", row("fpm_dimension", "number", "Proj", "basedata", "Custom", "memberfrom", "CUSTOM", "bodysystem", 100L));
        DynamicObject root = all("fpm_member").get(0);
        run("fpm_member", "save", row("fpm_member", "number", "O2", "parent", root.getPkValue(), "dimension", root.get("dimension"),
                "bodysystem", 100L, "dimtype", "Org"));
        return server;
    }

    @Test
    void connectTestAnswersOnlyWhereAServerWasStarted() {
        // With no server running and no url configured, the connection fails. A server at another
        // url also fails, and only the matching url gives the success message.
        assertEquals("多维数据库连接失败，请检查数据源配置。", runIds("fpm_olapconfig", "connecttest").getMessage());
        OlapServer.start("mem://olap");
        config(1L, "olapurl", "mem://other");
        assertEquals(false, runIds("fpm_olapconfig", "connecttest").isSuccess());
        config(1L, "olapurl", "mem://olap");
        assertEquals("连接成功", runIds("fpm_olapconfig", "connecttest").getMessage());
    }

    @Test
    void savesSyncTheCubeWhenMultiSyncIsOn() {
        OlapServer server = saveBodySystemDimensionAndMember("true");
        // The cube is named after the body system number BS1 and lists the five fixed dimensions
        // before the custom Proj. Its Org dimension maps O2 to O1, which is the number of org 1.
        assertEquals("[Org, Currency, Period, Subject, Metric, Proj]", server.getCubes().get("BS1").keySet().toString());
        assertEquals("O1", server.getCubes().get("BS1").get("Org").get("O2"));
    }

    @Test
    void nothingReachesTheServerWhenMultiSyncIsOff() {
        OlapServer server = saveBodySystemDimensionAndMember("false");
        // The member is still saved exactly once; only the push to the server is skipped.
        assertEquals(1L, all("fpm_member").stream().filter(m -> "O2".equals(m.getString("number"))).count());
        assertTrue(server.getCubes().isEmpty());
    }
}
