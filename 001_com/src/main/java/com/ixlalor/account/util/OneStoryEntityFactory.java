/*
 * Builds OneStoryEntity rows, each pairing a label resource with a value text. The text comes from
 * a format resource read through the application context, with the value formatted in its unit.
 */
package com.ixlalor.account.util;

import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.R;
import com.ixlalor.account.data.entity.OneStoryEntity;

import java.util.Locale;

/**
 * The rows of the OneStory figures, each value formatted with its unit.
 */
public class OneStoryEntityFactory {

    /**
     * The value fills the format's placeholder through Context.getString(int, Object...).
     */
    private static String text(int formatId, Object value) {
        return AccountApplication.getAppContext().getString(formatId, value);
    }

    public static OneStoryEntity createUnlockTimesEntity(int times) {
        return new OneStoryEntity(R.string.account_one_story_unlock_times, text(R.string.account_one_story_times, times));
    }

    /** The distance in metres. */
    public static OneStoryEntity createSlideDistanceEntity(double distance) {
        // One decimal in the device's locale: 1234.56 becomes "1234.6", or "1234,6" where a comma
        // is the decimal mark.
        return new OneStoryEntity(R.string.account_one_story_slide_distance,
                text(R.string.account_one_story_meters, String.format(Locale.getDefault(), "%.1f", distance)));
    }

    /** The time in milliseconds, shown in whole minutes. */
    public static OneStoryEntity createChargeTimeEntity(long time) {
        // Integer division truncates: 150000 ms is 2.5 minutes and shows as 2, and anything under
        // 60000 shows as 0.
        return new OneStoryEntity(R.string.account_one_story_charge_time, text(R.string.account_one_story_minutes, time / 60000L));
    }

    public static OneStoryEntity createPhotoCityNumberEntity(int number) {
        return new OneStoryEntity(R.string.account_one_story_photo_cities, text(R.string.account_one_story_cities, number));
    }

    public static OneStoryEntity createStepCountEntity(int steps) {
        return new OneStoryEntity(R.string.account_one_story_step_count, text(R.string.account_one_story_steps, steps));
    }
}
