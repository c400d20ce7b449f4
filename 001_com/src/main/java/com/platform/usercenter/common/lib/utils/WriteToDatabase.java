package com.platform.usercenter.common.lib.utils;

import android.content.Context;

/**
 * A protocol that stores what it parsed: called with the parsed result after a response.
 */
public interface WriteToDatabase {

    void writeToDatabase(Context context, Object data);
}
