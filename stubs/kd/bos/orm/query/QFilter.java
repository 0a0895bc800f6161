// Stand-in of the host platform: a filter of conditions joined by "and".
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final List<Object[]> conditions = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        conditions.add(new Object[]{property, cp, value});
    }

    public QFilter and(QFilter filter) {
        conditions.addAll(filter.conditions);
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean test(DynamicObject row) {
        for (Object[] c : conditions) {
            Object actual = row.get((String) c[0]);
            boolean match;
            if (QCP.in.equals(c[1])) {
                Collection<?> values = c[2] instanceof Collection ? (Collection<?>) c[2] : Arrays.asList((Object[]) c[2]);
                match = values.stream().anyMatch(v -> same(actual, v));
            } else {
                // Any operator other than "=" and "in" is tested here as not-equal, so ">" or
                // "like" select other rows than a platform query would.
                match = same(actual, c[2]) == QCP.equals.equals(c[1]);
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    public static boolean test(DynamicObject row, QFilter[] filters) {
        return filters == null || Arrays.stream(filters).allMatch(f -> f == null || f.test(row));
    }

    /** References compare by id, numbers by long value, booleans as "1"/"0", else by equals. */
    private static boolean same(Object a, Object b) {
        return Objects.equals(norm(a), norm(b));
    }

    private static Object norm(Object v) {
        if (v instanceof DynamicObject) {
            v = ((DynamicObject) v).getPkValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? "1" : "0";
        }
        return v instanceof Number ? String.valueOf(((Number) v).longValue()) : v;
    }
}
