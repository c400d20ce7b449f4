package kotlinx.coroutines.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** The coroutine of a scope that runs in its caller's continuation. */
public class q_2<T> extends ScopeCoroutine<T> {
    public q_2(CoroutineContext context, Continuation<? super T> uCont) {
        super(context, uCont);
    }
}
