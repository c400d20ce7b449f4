// Stand-in for the vendor's reflection/compat library (not served): class and constructor look-up by name.
package d.c.d.a;

import java.lang.reflect.Constructor;

public class a_2 {
    /** The class of that name. */
    public static Class<?> a(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("class not found: " + className, e);
        }
    }

    /** The member class {@code simpleName} of {@code outer}. */
    public static Class<?> a(Class<?> outer, String simpleName) {
        for (Class<?> inner : outer.getDeclaredClasses()) {
            if (inner.getSimpleName().equals(simpleName)) {
                return inner;
            }
        }
        return a(outer.getName() + "$" + simpleName);
    }

    /** The constructor of the class of that name taking {@code parameterTypes}, made accessible. */
    public static Constructor<?> a(String className, Class<?>... parameterTypes) {
        try {
            Constructor<?> constructor = a(className).getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("no such constructor in " + className, e);
        }
    }
}
