// Stand-in for the vendor UI library's popup list item (library not served): a title with its icon, red-dot and check state.
package com.jalrovik.u2;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class e {

    private final String title;
    private final boolean enable;

    public e(String title, boolean enable) {
        this.title = title;
        this.enable = enable;
    }

    /** The icon drawable; none. */
    public Drawable a() {
        return null;
    }

    /** The icon resource id; none. */
    public int b() {
        return 0;
    }

    /** The red-dot number; -1 for none. */
    public int c() {
        return -1;
    }

    public String e() {
        return title;
    }

    /** The title colour; -1 for the default. */
    public int f() {
        return -1;
    }

    /** The title colour list; none. */
    public ColorStateList g() {
        return null;
    }

    /** Whether the item shows an arrow icon. */
    public boolean h() {
        return false;
    }

    /** Whether the item is checkable. */
    public boolean i() {
        return false;
    }

    /** Whether the item is checked. */
    public boolean j() {
        return false;
    }

    public boolean k() {
        return enable;
    }
}
