/*
 * call is handed a one-argument function that accepts values of type T.
 */
package com.heytap.baselib.cloudctrl.observable;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface OnSubscribe<T> {
    void call(Function1<? super T, Unit> presenter);
}
