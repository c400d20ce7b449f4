package com.heytap.baselib.cloudctrl;

import a.f.a.a_2;
import a.v;

import com.heytap.baselib.cloudctrl.observable.Observable;

/**
 * Public entry points for loading or creating config service interfaces.
 */
public interface CCfit {

    boolean hasInited();

    void addOnInitialized(a_2<v> callback);

    boolean checkUpdate();

    <T> Observable<T> load(Class<T> service);

    <T> T create(Class<T> service);
}
