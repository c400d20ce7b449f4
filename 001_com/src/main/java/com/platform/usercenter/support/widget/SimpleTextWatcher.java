/*
 * Adds nothing to TextWatcherAdapter; subclasses override only the callbacks they need.
 */
package com.platform.usercenter.support.widget;

public class SimpleTextWatcher extends TextWatcherAdapter {
}
