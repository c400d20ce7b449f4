// Stand-in for the vendor's system message-box SDK: a message-box entry and its builder.
package com.jalrovik.m0;

/** One entry of the system message box, built by {@link b}. */
public class a_2 {
    public final String tag;
    public final String packageName;
    public final int displayOrder;
    public final String action;
    public final String actionPackage;
    public final String path;
    public final boolean once;
    public final String title;
    public final String text;

    a_2(b builder) {
        tag = builder.tag;
        packageName = builder.packageName;
        displayOrder = builder.displayOrder;
        action = builder.action;
        actionPackage = builder.actionPackage;
        path = builder.path;
        once = builder.once;
        title = builder.title;
        text = builder.text;
    }

    /** Builder of an entry: tag and posting package, then display order, action, path, texts. */
    public static class b {
        final String tag;
        final String packageName;
        int displayOrder;
        String action;
        String actionPackage;
        String path;
        boolean once;
        String title;
        String text;

        public b(String tag, String packageName) {
            this.tag = tag;
            this.packageName = packageName;
        }

        /** Display order. */
        public b m(int order) {
            displayOrder = order;
            return this;
        }

        /** Entrance path. */
        public b n(String path) {
            this.path = path;
            return this;
        }

        /** Title. */
        public b o(String title) {
            this.title = title;
            return this;
        }

        /** Shown once. */
        public b p(boolean once) {
            this.once = once;
            return this;
        }

        /** Entrance action. */
        public b q(String action) {
            this.action = action;
            return this;
        }

        /** Package that handles the action. */
        public b r(String packageName) {
            actionPackage = packageName;
            return this;
        }

        /** Text. */
        public b s(String text) {
            this.text = text;
            return this;
        }

        public a_2 l() {
            return new a_2(this);
        }
    }
}
