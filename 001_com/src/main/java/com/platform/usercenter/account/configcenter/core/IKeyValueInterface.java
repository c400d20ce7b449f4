/*
 * Key-value store contract: strings can be read as LiveData or through a callback, string sets
 * only through a callback, and writes take no callback.
 */
package com.platform.usercenter.account.configcenter.core;

import androidx.lifecycle.LiveData;

import java.util.Set;

public interface IKeyValueInterface {
    LiveData<String> getString(String key);


    void getString(String key, ConfigCallback<String> callback);

    void setString(String key, String value);

    void setStringSet(String key, Set<String> value);

    void getStringSet(String key, ConfigCallback<Set<String>> callback);
}
