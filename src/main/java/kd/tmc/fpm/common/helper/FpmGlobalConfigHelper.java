/*
 * Reads single values from fpm_globalconfig by key. The boolean reader builds on the string one,
 * which returns null for a key with no row.
 */
package kd.tmc.fpm.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 全局参数 fpm_globalconfig 的读取
 */
public class FpmGlobalConfigHelper {

    public static String getConfigByKey(String key) {
        DynamicObject config = QueryServiceHelper.queryOne("fpm_globalconfig", "value", new QFilter("key", "=", key).toArray());
        return config == null ? null : config.getString("value");
    }

    /**
     * 未配置时为 false
     */
    public static boolean getBooleanConfigByKey(String key) {
        String value = getConfigByKey(key);
        // Accepts "1" or "true" in any letter case. null, "0" and any other text give false.
        return "1".equals(value) || Boolean.parseBoolean(value);
    }
}
