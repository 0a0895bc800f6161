// Stand-in of the base framework: emptiness checks.
package kd.tmc.fbp.common.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtil {
    public static boolean isEmpty(Object o) {
        return o == null || "".equals(o) || (o instanceof Collection && ((Collection<?>) o).isEmpty())
                || (o instanceof Map && ((Map<?, ?>) o).isEmpty()) || (o.getClass().isArray() && Array.getLength(o) == 0);
    }

    public static boolean isNoEmpty(Object o) {
        return !isEmpty(o);
    }
}
