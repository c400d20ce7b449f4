// Stand-in for the vendor's reflection/compat library (not served): field look-up, read and write.
package d.c.d.a;

import java.lang.reflect.Field;

public class b_2 {
    /** The field {@code name} declared in {@code cls} or a superclass, or its public (interface) field, made accessible. */
    public static Field a(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        try {
            return cls.getField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("no field " + name + " in " + cls.getName(), e);
        }
    }

    /** The field {@code name} of {@code type} in {@code cls} or a superclass. */
    public static Field a(Class<?> cls, String name, Class<?> type) {
        Field field = a(cls, name);
        if (field.getType() != type) {
            throw new IllegalStateException("field " + name + " is " + field.getType().getName() + ", not " + type.getName());
        }
        return field;
    }

    /** The value of {@code field} in {@code target} (null for a static field). */
    public static Object a(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets {@code field} of {@code target} (null for a static field) to {@code value}. */
    public static void a(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
