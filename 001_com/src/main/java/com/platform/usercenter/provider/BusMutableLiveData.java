package com.platform.usercenter.provider;

import androidx.lifecycle.MutableLiveData;

/**
 * The LiveData that LiveEventBus keeps for each key.
 */
public class BusMutableLiveData<T> extends MutableLiveData<T> {
}
