// Part of the host stand-in: turns JSON into data entities and back, for the runner and export.
package kd.bos.runner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.DataStore;

public class Json {
    /** Objects become entities (nested ones references), arrays of objects entry rows. */
    public static DynamicObject toEntity(JsonObject json, String entity) {
        DynamicObject row = new DynamicObject(entity == null ? null : new MainEntityType(entity));
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            row.set(e.getKey(), toValue(e.getValue()));
        }
        DataStore.useId(row.getPkValue());
        return row;
    }

    private static Object toValue(JsonElement v) {
        if (v.isJsonObject()) {
            return toEntity(v.getAsJsonObject(), null);
        }
        if (v.isJsonArray()) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            v.getAsJsonArray().forEach(r -> rows.add(toEntity(r.getAsJsonObject(), null)));
            return rows;
        }
        if (v.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            String n = p.getAsString();
            return n.contains(".") || n.contains("e") || n.contains("E") ? p.getAsBigDecimal() : (Object) p.getAsLong();
        }
        String s = p.getAsString();
        try {
            if (s.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return new SimpleDateFormat("yyyy-MM-dd").parse(s);
            }
            if (s.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
            }
        } catch (ParseException e) {
            throw new IllegalArgumentException(s, e);
        }
        return s;
    }

    public static String toJson(Object value) {
        return new GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(toElement(value, true));
    }

    /** A reference with an id is written as that id. */
    private static JsonElement toElement(Object v, boolean whole) {
        if (v instanceof DynamicObject) {
            DynamicObject row = (DynamicObject) v;
            if (!whole && row.getPkValue() != null) {
                return toElement(row.getPkValue(), true);
            }
            JsonObject json = new JsonObject();
            row.getProperties().forEach((k, p) -> json.add(k, toElement(p, false)));
            return json;
        }
        if (v instanceof Map) {
            JsonObject json = new JsonObject();
            ((Map<?, ?>) v).forEach((k, p) -> json.add(String.valueOf(k), toElement(p, true)));
            return json;
        }
        if (v instanceof Collection) {
            JsonArray array = new JsonArray();
            ((Collection<?>) v).forEach(r -> array.add(toElement(r, true)));
            return array;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Date) {
            return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) v));
        }
        return v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString());
    }
}
