// Stand-in for the vendor UI library's COUISwitch (library not served): an AppCompat SwitchCompat; with the loading
// style a tap starts loading instead of toggling, and stopLoading() ends it and toggles.
package com.garberex.appcompat.couiswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class COUISwitch extends SwitchCompat {

    public interface OnLoadingStateChangedListener {
        void onStartLoading();

        void onStopLoading();
    }

    private boolean loadingStyle;
    private boolean loading;
    private OnLoadingStateChangedListener loadingListener;

    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingStyle(boolean loadingStyle) {
        this.loadingStyle = loadingStyle;
    }

    public void setOnLoadingStateChangedListener(OnLoadingStateChangedListener listener) {
        loadingListener = listener;
    }

    @Override
    public boolean performClick() {
        if (!loadingStyle) {
            return super.performClick();
        }
        if (!loading) {
            loading = true;
            if (loadingListener != null) {
                loadingListener.onStartLoading();
            }
        }
        return true;
    }

    public void stopLoading() {
        if (!loading) {
            return;
        }
        loading = false;
        toggle();
        if (loadingListener != null) {
            loadingListener.onStopLoading();
        }
    }
}
