// Stand-in for the vendor's reflection/compat library (not served): method look-up and invocation.
package d.c.d.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class c_2 {
    /**
     * The method {@code name(parameterTypes)} of {@code cls}, its superclasses or its public interface
     * methods, made accessible. Given no parameter types and no such no-argument method, the first
     * method of that name.
     */
    public static Method a(Class<?> cls, String name, Class<?>... parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return accessible(c.getDeclaredMethod(name, parameterTypes));
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        try {
            return accessible(cls.getMethod(name, parameterTypes));
        } catch (NoSuchMethodException e) {
            if (parameterTypes.length == 0) {
                for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                    for (Method method : c.getDeclaredMethods()) {
                        if (method.getName().equals(name)) {
                            return accessible(method);
                        }
                    }
                }
            }
            throw new IllegalStateException("no method " + name + " in " + cls.getName(), e);
        }
    }

    /** Calls {@code method} on {@code target} (null for a static method); the method's own exception is rethrown wrapped. */
    public static Object a(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static Method accessible(Method method) {
        method.setAccessible(true);
        return method;
    }
}
