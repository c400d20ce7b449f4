/*
 * Typed reads and writes over the private account_sp SharedPreferences file, where the runtime
 * class of the default or the value passed in decides which typed getter or putter runs.
 */
package account.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    /**
     * Reads from account_sp; the type of defaultValue picks the getter.
     */
    public static <T> T get(Context context, String key, T defaultValue) {
        return getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), key, defaultValue);
    
    }

    public static <T> T getFrom(SharedPreferences sp, String key, T defaultValue) {
        // Dispatch on defaultValue's class: e.g. get(ctx, "k", 5) calls getInt and returns an
        // Integer; a null default or an unlisted type such as Double returns null without reading.
        if (defaultValue instanceof String) {
            return (T) sp.getString(key, (String) defaultValue);
        
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, ((Integer) defaultValue).intValue()));
        
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        
        }
        if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, ((Float) defaultValue).floatValue()));
        
        }
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, ((Long) defaultValue).longValue()));
        
        }
        return null;
    }

    /**
     * Values of any other type are stored as their toString() text, so they read back only as a
     * String.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        
        } else if (object instanceof Integer) {
            editor.putInt(key, ((Integer) object).intValue());
        
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) object).booleanValue());
        
        } else if (object instanceof Float) {
            editor.putFloat(key, ((Float) object).floatValue());
        
        } else if (object instanceof Long) {
            editor.putLong(key, ((Long) object).longValue());
        
        } else {
            editor.putString(key, object.toString());
        
        }
        // apply() updates memory at once and writes to disk in the background, so the caller does
        // not block.
        editor.apply();
    
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is not present leaves the file unchanged.
        editor.remove(key);
        editor.apply();
    
    }

}
