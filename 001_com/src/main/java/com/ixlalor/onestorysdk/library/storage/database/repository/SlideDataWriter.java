package com.ixlalor.onestorysdk.library.storage.database.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlalor.onestorysdk.library.entity.SlideInfo;
import com.ixlalor.onestorysdk.library.storage.database.RoomDBHelper;

/** Stores slide distances sent to OPPersonProvider in the slide_distance table, while recording is enabled. */
public class SlideDataWriter {
    private static final String PREFS = "one_story_slide";
    private static final String KEY_ENABLED = "slide_record_enabled";
    private static volatile SlideDataWriter instance;

    private final Context context;

    private SlideDataWriter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SlideDataWriter getInstance(Context context) {
        if (instance == null) {
            synchronized (SlideDataWriter.class) {
                if (instance == null) {
                    instance = new SlideDataWriter(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether slide distances are recorded; off until setEnabled(true). */
    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** Inserts one row with the distance and the current time in milliseconds; runs on the caller's thread. */
    public void writeSlideDistance(Double distance) {
        if (distance == null) {
            return;
        }
        RoomDBHelper.getInstance(context).slideDistanceDao()
                .insert(new SlideInfo(distance, String.valueOf(System.currentTimeMillis())));
    }
}
