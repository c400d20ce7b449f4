/*
 * Declares the cloud-config entry points: init status and callback, an update check, and service
 * proxies built by create or load.
 */
package com.heytap.baselib.cloudctrl;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.heytap.baselib.cloudctrl.observable.Observable;

public interface CCfit {

    boolean hasInited();

    void addOnInitialized(Function0<Unit> callback);

    boolean checkUpdate();

    <T> Observable<T> load(Class<T> service);

    <T> T create(Class<T> service);
}
