/*
 * Holds one checked id and, for each referencing entity name, the ids that refer to it. The map is
 * stored and returned as given, so callers share the same instance.
 */
package kd.tmc.fpm.common.result;

import java.util.List;
import java.util.Map;

/**
 * 引用检查结果：被引用数据的 id，及各实体中引用它的数据 id
 */
public class ReferenceResult {

    private final Object sourceId;
    private final Map<String, List<Object>> referenceObjIdMap;

    public ReferenceResult(Object sourceId, Map<String, List<Object>> referenceObjIdMap) {
        this.sourceId = sourceId;
        this.referenceObjIdMap = referenceObjIdMap;
    }

    public Object getSourceId() {
        return sourceId;
    }

    public Map<String, List<Object>> getReferenceObjIdMap() {
        return referenceObjIdMap;
    }
}
