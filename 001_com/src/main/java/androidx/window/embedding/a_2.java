/*
 * Provides one shared, stateless InvocationHandler that ignores the proxy, method and arguments
 * and returns Kotlin's Unit for every call made through a proxy.
 */
package androidx.window.embedding;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.Unit;

public final class a_2 implements InvocationHandler {
    public static final a_2 a = new a_2();
    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) {
        return Unit.INSTANCE;
    }
}
