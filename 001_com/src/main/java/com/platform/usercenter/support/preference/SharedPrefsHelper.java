package com.platform.usercenter.support.preference;

/**
 * The preference package's name of support.prefs.SharedPrefsHelper: same store and calls.
 */
public class SharedPrefsHelper extends com.platform.usercenter.support.prefs.SharedPrefsHelper {
}
