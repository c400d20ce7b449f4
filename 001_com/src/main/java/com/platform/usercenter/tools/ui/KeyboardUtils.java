/*
 * Shows and hides the soft keyboard through InputMethodManager. It judges whether the keyboard is
 * open from how much of the decor view lies below the window's visible frame. Show and hide calls
 * on an activity fall back to the decor view when nothing has focus.
 * registerSoftInputChangedListener attaches a layout listener that reports the covered height each
 * time it changes. Removing that listener is left to the caller, through the returned object.
 */
package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // showSoftInput acts on the focused view, so the view is made focusable and asked for
        // focus first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system
            // may decline it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        showSoftInput(view);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftKeyboard(view);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftInput(View view) {
        hideSoftKeyboard(view);
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            // Any view in the window supplies the window token, which is why the decor view serves
            // when no view has focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the height hidden below the visible frame. For example, decor bottom 2400 and
     * visible bottom 1500 give 900. On API 23 and later the stable bottom inset, such as a 130 px
     * navigation bar, is subtracted, leaving 770.
     */
    private static int getDecorViewInvisibleHeight(Window window) {
        View decorView = window.getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // Clamped at 0 so that a visible frame reaching past the decor bottom never gives a
        // negative height.
        int delta = Math.max(0, decorView.getBottom() - outRect.bottom);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = decorView.getRootWindowInsets();
            // Root insets are null while the view is not attached; in that case the raw difference
            // is kept.
            if (insets != null) {
                delta = Math.max(0, delta - insets.getStableInsetBottom());
            }
        }
        return delta;
    }

    public static boolean isSoftInputVisible(Activity activity) {
        // Once the stable inset has been taken off, any covered height above 0 counts as the
        // keyboard being open.
        return activity != null && getDecorViewInvisibleHeight(activity.getWindow()) > 0;
    }

    public static boolean isImeShow(Activity activity) {
        return isSoftInputVisible(activity);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener registerSoftInputChangedListener(Window window, OnSoftInputChangedListener listener) {
        // A one-element array lets the anonymous listener update the last height, because captured
        // locals must be effectively final. It starts at the current height, so the first layout
        // reports only a real change.
        final int[] last = {getDecorViewInvisibleHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = getDecorViewInvisibleHeight(window);
                        // Layout passes are frequent, so comparing with the last height calls the
                        // listener only on a change, for example 0 to 770 on open and 770 to 0 on
                        // close.
                        if (height != last[0]) {
                            last[0] = height;
                            listener.onSoftInputChanged(height);
                        }
                    }
                };
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
