package com.heytap.prinodor;

import java.lang.reflect.Constructor;

import app.prinodor.log.PrinodorLog;

/**
 * An exception that can be thrown across process boundaries.
 *
 * <p>It wraps an exception recreated from the class name and message recorded in an
 * {@code ExceptionInfo}.
 */
final class ParcelableException extends RuntimeException {
    /**
     * Only create() calls the constructor, and it always passes a non-null throwable, so
     * getCause() is never null.
     */
    private static final String TAG = "ParcelableException";

    private ParcelableException(Throwable t) {
        super(t);
    }

    /**
     * Creates an instance of the exception according to the given {@code ExceptionInfo}.
     * Falls back to a {@link RuntimeException} when the recorded class cannot be created.
     */
    public static ParcelableException create(ExceptionInfo exceptionInfo) {
        String className = exceptionInfo.getName();
        String message = exceptionInfo.getMessage();
        try {
            // The class must be loadable here and have a public constructor taking one String.
            // Otherwise the lookup throws, the error is logged, and a RuntimeException is built
            // instead.
            Class<?> clazz = Class.forName(className);
            if (Throwable.class.isAssignableFrom(clazz)) {
                Constructor<?> constructor = clazz.getConstructor(String.class);
                return new ParcelableException((Throwable) constructor.newInstance(message));
            }
        } catch (ReflectiveOperationException e) {
            PrinodorLog.error(TAG, e.toString());
        }
        // Reached for unknown classes, classes that are not Throwable, or failed construction. For
        // example, "a.b.Foo" with message "x" gives "a.b.Foo: x".
        return new ParcelableException(new RuntimeException(className + ": " + message));
    }

    /**
     * Rethrows the cause if it is an instance of the given exception type.
     */
    public <T extends Throwable> void maybeRethrow(Class<T> clazz) throws T {
        // The check is assignability, so a cause that is a subclass of clazz is rethrown as well.
        if (clazz.isAssignableFrom(getCause().getClass())) {
            throw (T) getCause();
        }
    }
}
