/*
 * Preference row that carries an arbitrary map from string keys to values. put, get and remove
 * pass straight through to a HashMap that each constructor creates.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.preference.NearPreference;

import java.util.HashMap;

public class MapValuesPreference extends NearPreference {

    /**
     * As a HashMap, it accepts a null key and null values. get returns null both for a missing key
     * and for a key stored with null.
     */
    private final HashMap<String, Object> mValueMap;

    public MapValuesPreference(Context context) {
        super(context);
        mValueMap = new HashMap<>();
    }

    public MapValuesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mValueMap = new HashMap<>();
    }

    public MapValuesPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mValueMap = new HashMap<>();
    }

    public MapValuesPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        mValueMap = new HashMap<>();
    }

    public void put(String key, Object value) {
        // A repeated key overwrites the earlier value.
        mValueMap.put(key, value);
    }

    public Object get(String key) {
        return mValueMap.get(key);
    }

    public void remove(String key) {
        mValueMap.remove(key);
    }

}
