/*
 * For each body system id, collects the ids of rows in several entities that point to it, and
 * returns one ReferenceResult per id in input order. Seven entities are matched on their
 * bodysystem field and fpm_reportpreparation on bodysysmanage, which costs one query per entity
 * per body system.
 */
package kd.tmc.fpm.common.helper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fpm.common.result.ReferenceResult;

/**
 * 主体系统的引用检查
 */
public class ReferenceServiceHelper {

    private static final String[] BODY_SYSTEM_REFERENCES = {"fpm_dimension", "fpm_member", "fpm_detailplanfields",
            "fpm_auxiliaryfields", "fpm_inspection_config", "fpm_reporttype", "fpm_executetime"};

    public static List<ReferenceResult> bodySysReference(List<Long> bodySysIds) {
        List<ReferenceResult> results = new ArrayList<>(bodySysIds.size());
        for (Long bodySysId : bodySysIds) {
            // LinkedHashMap keeps the entities in query order. Every entity gets a key, even when
            // its list is empty.
            Map<String, List<Object>> referenceObjIdMap = new LinkedHashMap<>();
            for (String entity : BODY_SYSTEM_REFERENCES) {
                referenceObjIdMap.put(entity, queryIds(entity, "bodysystem", bodySysId));
            }
            referenceObjIdMap.put("fpm_reportpreparation", queryIds("fpm_reportpreparation", "bodysysmanage", bodySysId));
            results.add(new ReferenceResult(bodySysId, referenceObjIdMap));
        }
        return results;
    }

    private static List<Object> queryIds(String entity, String field, Long bodySysId) {
        // The ids are returned as raw objects, taken straight from the id column of the query
        // rows.
        return QueryServiceHelper.query(entity, "id", new QFilter(field, "=", bodySysId).toArray())
                .stream().map(row -> row.get("id")).collect(Collectors.toList());
    }
}
