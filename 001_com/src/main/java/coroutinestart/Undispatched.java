package coroutinestart;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

/** Starts a block in a scope coroutine without dispatch. */
public final class Undispatched {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object startOrReturn(ScopeCoroutine scope, Object receiver, Function2 block) {
        return UndispatchedKt.startUndispatchedOrReturn(scope, receiver, block);
    }
}
