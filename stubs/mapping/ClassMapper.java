// Stand-in for the Firebase Realtime Database's class mapper: turns a value read from the
// in-memory tree (see db.Database) into an instance of a bean class through its public setters,
// key "displayName" going to setDisplayName. Keys without a setter are ignored.
package mapping;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ClassMapper {

    private ClassMapper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T convert(Object value, Class<T> type) {
        return (T) convertValue(value, type);
    }

    private static Object convertValue(Object value, Type type) {
        if (value == null) {
            return null;
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (raw == Object.class) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (raw == Integer.class || raw == int.class) {
                // intValue silently wraps or truncates a long or double in this stub, unlike
                // Firebase, which throws when the number is outside the 32-bit range.
                return number.intValue();
            }
            if (raw == Long.class || raw == long.class) {
                return number.longValue();
            }
            if (raw == Double.class || raw == double.class) {
                return number.doubleValue();
            }
        }
        if (raw.isInstance(value) && !(value instanceof Map)) {
            return value;
        }
        if (value instanceof Boolean && raw == boolean.class) {
            return value;
        }
        if (value instanceof Map && Map.class.isAssignableFrom(raw)) {
            Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), convertValue(entry.getValue(), valueType));
            }
            return map;
        }
        if (value instanceof Map) {
            return toBean((Map<?, ?>) value, raw);
        }
        // Failures raise IllegalArgumentException here, where Firebase throws DatabaseException.
        throw new IllegalArgumentException("Cannot convert a " + value.getClass().getSimpleName() + " to " + raw.getName());
    }

    private static Object toBean(Map<?, ?> values, Class<?> type) {
        try {
            Object bean = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> entry : values.entrySet()) {
                String key = (String) entry.getKey();
                String setterName = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                // Only public setters receive values in this stub; Firebase also fills public
                // fields.
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(setterName) && method.getParameterCount() == 1) {
                        method.invoke(bean, convertValue(entry.getValue(), method.getGenericParameterTypes()[0]));
                        break;
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot build a " + type.getName() + ": " + e, e);
        }
    }
}
