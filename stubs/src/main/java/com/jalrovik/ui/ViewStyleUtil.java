// Stand-in for the vendor UI library's view style switch (library not served): the vendor styles don't exist here, so nothing is switched.
package com.jalrovik.ui;

import android.view.View;

public final class ViewStyleUtil {

    private ViewStyleUtil() {
    }

    public static void setStyleEnabled(View view, boolean enabled) {
    }
}
