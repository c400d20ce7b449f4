/*
 * Holds a map from string keys to boolean lock flags that survives configuration changes.
 */
package com.platform.usercenter.viewmodel;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModel;

public class GugeSmartLockViewModel extends ViewModel {

    public final ArrayMap<String, Boolean> lockStates = new ArrayMap<>();

    GugeSmartLockViewModel() {}
}
