// Stand-in of the host platform: the account id the runner sets.
package kd.bos.entity.cache;

public class CacheKeyUtil {
    private static String acctId = "1";

    public static String getAcctId() {
        return acctId;
    }

    public static void setAcctId(String id) {
        acctId = id;
    }
}
