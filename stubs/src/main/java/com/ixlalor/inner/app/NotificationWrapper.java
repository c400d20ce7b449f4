// Stand-in for the vendor's framework wrapper library (not served): status-bar extras of Notification.Builder, which only the vendor's ROM has.
package com.ixlalor.inner.app;

import d.c.d.a.c_2;
import android.app.Notification;

public class NotificationWrapper {
    public static class BuilderWrapper {
        private static Notification.Builder unsupported() {
            throw new UnsupportedOperationException("not supported");
        }

        public static Notification.Builder setBackgroundColorOnStatusBar(Notification.Builder builder, int color) {
            return unsupported();
        }

        public static Notification.Builder setChronometerBase(Notification.Builder builder, long base) {
            return unsupported();
        }

        public static Notification.Builder setChronometerState(Notification.Builder builder, int state) {
            return unsupported();
        }

        public static Notification.Builder setFlag(Notification.Builder builder, int mask, boolean value) {
            return (Notification.Builder) c_2.a(c_2.a(Notification.Builder.class, "setFlag", int.class, boolean.class), builder, mask, value);
        }

        public static Notification.Builder setIconOnStatusBar(Notification.Builder builder, int icon) {
            return unsupported();
        }

        public static Notification.Builder setIntentOnStatusBar(Notification.Builder builder, android.content.Intent intent) {
            return unsupported();
        }

        public static Notification.Builder setPriorityOnStatusBar(Notification.Builder builder, int priority) {
            return unsupported();
        }

        public static Notification.Builder setShowOnStatusBar(Notification.Builder builder, boolean show) {
            return unsupported();
        }

        public static Notification.Builder setTextOnStatusBar(Notification.Builder builder, int text) {
            return unsupported();
        }

        public static Notification.Builder setUsesChronometerOnStatusBar(Notification.Builder builder, boolean uses) {
            return unsupported();
        }
    }
}
