package com.platform.usercenter.liveeventbus.core;

/**
 * Marks a class whose instances travel on LiveEventBus keyed by the class name.
 */
public interface LiveEvent {
}
