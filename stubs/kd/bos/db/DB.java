// Stand-in of the host platform: runs "update t_<entity> set fA = ? where fB = ? and fC = ?" on the
// in-memory store, one parameter row at a time. Column fX is field X, or reference field X for fXid.
package kd.bos.db;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;

public class DB {
    private static final Pattern UPDATE = Pattern.compile(
            "update t_(\\w+) set f(\\w+) = \\? where f(\\w+) = \\? and f(\\w+) = \\?");

    public static int[] executeBatch(DBRoute route, String sql, List<Object[]> params) {
        Matcher m = UPDATE.matcher(sql.trim());
        if (!m.matches()) {
            throw new UnsupportedOperationException(sql);
        }
        int[] counts = new int[params.size()];
        for (int i = 0; i < params.size(); i++) {
            Object[] p = params.get(i);
            QFilter filter = new QFilter(field(m.group(3)), "=", p[1]).and(field(m.group(4)), "=", p[2]);
            for (DynamicObject row : DataStore.all(m.group(1))) {
                if (filter.test(row)) {
                    row.set(field(m.group(2)), p[0]);
                    DataStore.save(m.group(1), row);
                    counts[i]++;
                }
            }
        }
        return counts;
    }

    private static String field(String column) {
        return column.endsWith("id") ? column.substring(0, column.length() - 2) : column;
    }
}
