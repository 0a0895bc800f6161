// Stand-in of the host platform: a schemaless data entity, a map of properties.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObject extends DataEntityBase {
    private final DynamicObjectType type;
    /**
     * Properties live in a plain map, so set stores any key and get gives null for a key never
     * set; the platform's DynamicObject accepts only the properties its type declares and throws
     * on any other.
     */
    private final Map<String, Object> props = new LinkedHashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    @Override
    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public Map<String, Object> getProperties() {
        return props;
    }

    /** A dotted key walks through references; a bare id answers only "x.id". */
    @Override
    public Object get(String key) {
        int dot = key.indexOf('.');
        if (props.containsKey(key) || dot < 0) {
            return props.get(key);
        }
        Object ref = props.get(key.substring(0, dot));
        String rest = key.substring(dot + 1);
        if (ref instanceof DynamicObject) {
            return ((DynamicObject) ref).get(rest);
        }
        return ref != null && "id".equals(rest) ? ref : null;
    }

    public void set(String key, Object value) {
        props.put(key, value);
    }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    public long getLong(String key) {
        Object v = get(key);
        if (v instanceof DynamicObject) {
            v = ((DynamicObject) v).getPkValue();
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        return v == null || v.toString().isEmpty() ? 0L : Long.parseLong(v.toString());
    }

    public int getInt(String key) {
        Object v = get(key);
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        return (int) getLong(key);
    }

    public boolean getBoolean(String key) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue() != 0;
        }
        return v != null && ("1".equals(v.toString()) || "true".equalsIgnoreCase(v.toString()));
    }

    public BigDecimal getBigDecimal(String key) {
        Object v = get(key);
        return v == null ? BigDecimal.ZERO : new BigDecimal(v.toString());
    }

    public Date getDate(String key) {
        return (Date) get(key);
    }

    /** A bare id gives a reference object holding just that id; null or 0 gives null. */
    public DynamicObject getDynamicObject(String key) {
        Object v = get(key);
        if (v == null || v instanceof DynamicObject) {
            return (DynamicObject) v;
        }
        long id = Long.parseLong(v.toString());
        if (id == 0L) {
            return null;
        }
        DynamicObject ref = new DynamicObject(null);
        ref.set("id", id);
        return ref;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String key) {
        Object v = get(key);
        if (v == null) {
            v = new DynamicObjectCollection();
            props.put(key, v);
        }
        return (DynamicObjectCollection) v;
    }
}
