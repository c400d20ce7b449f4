package com.ixlalor.onestorysdk.library.storage.database.repository;

import android.content.Context;

import com.ixlalor.account.util.AccountPermissions;
import com.ixlalor.onestorysdk.library.entity.SlideInfo;
import com.ixlalor.onestorysdk.library.storage.database.RoomDBHelper;

/** Stores slide distances sent to OPPersonProvider in the slide_distance table, while the user's OneStory consent holds. */
public class SlideDataWriter {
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

    /** Whether slide distances are recorded: the slide distance is OneStory data, kept while the user has given the OneStory consent. */
    public boolean isEnabled() {
        return AccountPermissions.isOneStoryEnabled();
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
