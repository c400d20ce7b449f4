package com.platform.usercenter.uws.view.observer;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Base of the observers that a uws page adds to its lifecycle; each overrides only the lifecycle
 * callbacks it needs.
 */
public abstract class UwsBaseObserver implements DefaultLifecycleObserver {
}
