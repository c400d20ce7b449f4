/*
 * Reads int values from a private SharedPreferences file named by spkey, which is opened lazily on
 * first access; getInt returns def when the key is absent.
 */
package com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class DirConfigSp(context: Context, spkey: String) {
    private val spConfig: SharedPreferences by lazy {
        context.getSharedPreferences(spkey, Context.MODE_PRIVATE)
    }


    /**
     * sharedPreference dir
     */
    private val sharedPreferenceDir: File by lazy {
        // Context.dataDir requires API level 24.
        File(context.dataDir, "shared_prefs")
    }

    fun getInt(key:String,def:Int):Int {
        return spConfig.getInt(key,def)
    }
}
