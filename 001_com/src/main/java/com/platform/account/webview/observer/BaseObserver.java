package com.platform.account.webview.observer;

import androidx.lifecycle.DefaultLifecycleObserver;

/** An observer of the web page's lifecycle; subclasses take the events they need. */
public abstract class BaseObserver implements DefaultLifecycleObserver {
}
