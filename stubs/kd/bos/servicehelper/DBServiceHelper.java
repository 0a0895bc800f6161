// Stand-in of the host platform: ascending ids above any id in use.
package kd.bos.servicehelper;

import kd.bos.orm.DataStore;

public class DBServiceHelper {
    public static long genGlobalLongId() {
        return DataStore.newId();
    }
}
