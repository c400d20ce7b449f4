package com.heytap.baselib.cloudctrl.observable;

import a.f.a.b_2;
import a.v;

/**
 * Implementations deliver values of T through the given presenter callback.
 */
public interface OnSubscribe<T> {
    void call(b_2<? super T, v> presenter);
}
