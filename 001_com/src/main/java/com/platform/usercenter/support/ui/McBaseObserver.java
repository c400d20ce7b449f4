package com.platform.usercenter.support.ui;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * An observer of a page's lifecycle that a page adds to its own lifecycle; subclasses take the
 * events they need.
 */
public abstract class McBaseObserver implements DefaultLifecycleObserver {
}
