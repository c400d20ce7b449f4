package com.platform.usercenter.vip.timer;

import androidx.lifecycle.MutableLiveData;

/**
 * Carries the benefit refresh count-down between the home page and its holders: a Long posted here
 * is the time left in seconds, the string "onStopTimer" stops a running count-down.
 */
public class CountDownManager {
    private static final CountDownManager INSTANCE = new CountDownManager();
    private final MutableLiveData<Object> timerLiveData = new MutableLiveData<>();

    private CountDownManager() {
    }

    public static CountDownManager getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<Object> getTimerLiveData() {
        return timerLiveData;
    }
}
