// Stand-in of the host platform's database: entity name -> (id -> row), in memory.
// It keeps copies: save stores a copy and load hands one out.
package kd.bos.orm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;

public class DataStore {
    private static Map<String, Map<Long, DynamicObject>> tables = new LinkedHashMap<>();
    private static final Map<String, String> aliases = new HashMap<>();
    private static long lastId;

    /** Empties the store; the id sequence goes on. */
    public static void reset() {
        tables = new LinkedHashMap<>();
    }

    public static void alias(String form, String entity) {
        aliases.put(form, entity);
    }

    /** The entity a form is stored in. */
    public static String entityOf(String form) {
        return aliases.getOrDefault(form, form);
    }

    /** Notes an id in use, so that new ids stay above it. */
    public static void useId(Object id) {
        if (id instanceof Number) {
            lastId = Math.max(lastId, ((Number) id).longValue());
        }
    }

    public static synchronized long newId() {
        return ++lastId;
    }

    public static Map<String, Map<Long, DynamicObject>> tables() {
        return tables;
    }

    private static Map<Long, DynamicObject> table(String entity) {
        return tables.computeIfAbsent(entityOf(entity), k -> new LinkedHashMap<>());
    }

    private static Long key(Object id) {
        return id == null ? null : Long.valueOf(id.toString());
    }

    /** Stores copies of the rows under the entity of each row's type; a row without id gets one. */
    public static void save(DynamicObject[] rows) {
        for (DynamicObject row : rows) {
            save(row.getDataEntityType().getName(), row);
        }
    }

    /** A row without id, or with id 0, gets a new one. */
    public static void giveId(DynamicObject row) {
        if (row.getPkValue() == null || key(row.getPkValue()) == 0L) {
            row.set("id", newId());
        }
    }

    public static void save(String entity, DynamicObject row) {
        giveId(row);
        useId(row.getPkValue());
        table(entity).put(key(row.getPkValue()), copy(row, entityOf(entity)));
    }

    public static DynamicObject load(String entity, Object id) {
        DynamicObject row = id == null ? null : table(entity).get(key(id));
        return row == null ? null : copy(row, row.getDataEntityType().getName());
    }

    public static List<DynamicObject> all(String entity) {
        List<DynamicObject> rows = new ArrayList<>();
        for (DynamicObject row : table(entity).values()) {
            rows.add(copy(row, row.getDataEntityType().getName()));
        }
        return rows;
    }

    public static void delete(String entity, Object[] ids) {
        for (Object id : ids) {
            table(entity).remove(key(id));
        }
    }

    /** A shallow copy of the maps, for a rollback. */
    public static Map<String, Map<Long, DynamicObject>> snapshot() {
        Map<String, Map<Long, DynamicObject>> snap = new LinkedHashMap<>();
        tables.forEach((k, v) -> snap.put(k, new LinkedHashMap<>(v)));
        return snap;
    }

    public static void restore(Map<String, Map<Long, DynamicObject>> snapshot) {
        tables = snapshot;
    }

    public static DynamicObject copy(DynamicObject row, String entity) {
        DynamicObject copy = new DynamicObject(entity == null ? null : new MainEntityType(entity));
        row.getProperties().forEach((k, v) -> copy.set(k, copyValue(v)));
        return copy;
    }

    private static Object copyValue(Object v) {
        if (v instanceof DynamicObjectCollection) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            for (DynamicObject row : (DynamicObjectCollection) v) {
                rows.add((DynamicObject) copyValue(row));
            }
            return rows;
        }
        if (v instanceof DynamicObject) {
            DynamicObject ref = (DynamicObject) v;
            return copy(ref, ref.getDataEntityType() == null ? null : ref.getDataEntityType().getName());
        }
        return v;
    }
}
