package com.platform.usercenter.observer;

import androidx.lifecycle.Observer;

/** An Observer of LiveData that a screen subclasses in place, overriding onChanged. */
public abstract class ObserverAdapter<T> implements Observer<T> {
}
