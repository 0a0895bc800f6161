// Stand-in of the host platform: names a database route.
package kd.bos.db;

public class DBRoute {
    public DBRoute(String name) {
    }
}
