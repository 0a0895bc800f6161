// Stand-in of the host platform: the account id, always "1" here.
package kd.bos.entity.cache;

public class CacheKeyUtil {
    public static String getAcctId() {
        return "1";
    }
}
