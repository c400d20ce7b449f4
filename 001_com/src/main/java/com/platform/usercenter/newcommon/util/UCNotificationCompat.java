/*
 * Wraps AndroidX NotificationCompat behind the user centre's own Builder and Style types. Each
 * Builder setter forwards to one NotificationCompat.Builder call and returns the wrapper for
 * chaining, and build() produces the platform Notification. A style keeps its own
 * NotificationCompat style object and hands it over through toCompat when it is passed to
 * setStyle.
 */
package com.platform.usercenter.newcommon.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * The user centre's notification builder: the same calls under the names its push code uses, built
 * on AndroidX NotificationCompat.
 */
public final class UCNotificationCompat {

    private UCNotificationCompat() {
    }

    /** The expanded look of a notification. */
    public abstract static class Style {
        /**
         * This method is package-private, so only Style subclasses in this package can supply a
         * compat style.
         */
        abstract NotificationCompat.Style toCompat();
    }

    /** Expands to the whole text under a title. */
    public static class BigTextStyle extends Style {
        /**
         * The setters change this one object, so a style reused across notifications carries its
         * last values.
         */
        private final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

        public BigTextStyle setBigContentTitle(CharSequence title) {
            style.setBigContentTitle(title);
            return this;
        }

        public BigTextStyle setBigText(CharSequence text) {
            style.bigText(text);
            return this;
        }

        @Override
        NotificationCompat.Style toCompat() {
            return style;
        }
    }

    /** Expands to a picture, with a title and a summary line. */
    public static class BigPictureStyle extends Style {
        private final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();

        public BigPictureStyle setBigContentTitle(CharSequence title) {
            style.setBigContentTitle(title);
            return this;
        }

        public BigPictureStyle setSummaryText(CharSequence text) {
            style.setSummaryText(text);
            return this;
        }

        public BigPictureStyle bigPicture(Bitmap picture) {
            style.bigPicture(picture);
            return this;
        }

        @Override
        NotificationCompat.Style toCompat() {
            return style;
        }
    }

    public static class Builder {
        private final NotificationCompat.Builder builder;

        public Builder(Context context) {
            // The channel id starts empty, so on Android O and later setChannelId must be called
            // before build() for the notification to be shown.
            builder = new NotificationCompat.Builder(context, "");
        }

        public Builder setChannelId(String channelId) {
            builder.setChannelId(channelId);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Whether a tap on the notification dismisses it. */
        public Builder setCancelable(boolean cancelable) {
            builder.setAutoCancel(cancelable);
            return this;
        }

        public Builder setSmallIcon(int iconRes) {
            builder.setSmallIcon(iconRes);
            return this;
        }

        /** The Notification.DEFAULT_* flags (1 is DEFAULT_SOUND) that the notification uses. */
        public Builder setDefaultSound(int defaults) {
            // The value replaces the default flags rather than adding to them; to use several,
            // combine them with bitwise OR, for example DEFAULT_SOUND | DEFAULT_VIBRATE.
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setStyle(Style style) {
            // Passing null clears any style set before.
            builder.setStyle(style == null ? null : style.toCompat());
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            // Each call builds a new Notification from the builder's current state, so the builder
            // can be changed and built again.
            return builder.build();
        }
    }
}
