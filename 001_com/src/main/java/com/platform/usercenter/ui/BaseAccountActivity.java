/*
 * Base activity for account screens that sets up each window and routes callbacks to fragments and
 * helpers. onCreate registers the activity with AccountActivityManager (onDestroy unregisters it),
 * asserts the client engine, picks an orientation by device type and styles the system bars.
 * Between onResume and onPause the activity observes the "token_expired" MessageBus channel with
 * mTokenObserver; onCreate and onPause both remove that channel. Activity results are pushed down
 * to fragments, and permission results go to PermissionManager.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.account.R;
import com.platform.usercenter.utils.AccountActivityManager;

import bus.MessageBus;

import device.DeviceUtils;

import env.StorageUtil;

import helper.StatusBarHelper;
import helper.StatusBarHelper2;

import locale.LocaleHelper;

import log.Logger;

import permission.PermissionManager;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import report.ErrorReporter;

public class BaseAccountActivity extends AppCompatActivity {

    /**
     * Holds the canonical name of BaseAccountActivity, not of the subclass, so every subclass logs
     * under this same tag.
     */
    private final String TAG = BaseAccountActivity.class.getCanonicalName();
    /**
     * Set in onCreate from the application context and used there to choose the orientation;
     * classes in this package can read it.
     */
    boolean mIsPad;

    private final Observer<Boolean> mTokenObserver = new Observer<Boolean>() {

        @Override
        public void onChanged(Boolean hasToken) {
            // The boolean payload is ignored, so every emitted value, true or false, triggers the
            // refresh request.
            try {
                Context context = BaseAccountActivity.this;
                // The stored date is reset to 0 first, so the reset stands even if the provider
                // lookup or the request below throws.
                SPreferenceCommonHelper.setLong(context,
                        "key_last_refresh_secondarytoken_date", 0L);
                Bundle bundle = new Bundle();
                bundle.putInt("extra_request_type_key", 48059);
                IDiffProvider diffProvider = HtClient.get()
                        .getComponentService().getProvider(IDiffProvider.class);
                diffProvider.handleRequest(BaseAccountActivity.this, bundle);
            } catch (Exception e) {
                // Any exception from the write, lookup or request is swallowed and reported with
                // an empty message, so it never escapes the observer callback.
                ErrorReporter.report(BaseAccountActivity.this, "");
            }
        }
    };

    @Override
    public Resources getResources() {
        // Every resource lookup, including the colors read in onCreate, goes through
        // LocaleHelper's wrapper around the base resources.
        Resources resources = super.getResources();
        return LocaleHelper.wrap(this, resources);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data); // 把结果分发给Fragment
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only fragments that are added receive the result; the others are logged and skipped.
            if (fragment.isAdded()) {
                // A NavHostFragment is not called itself; each fragment in its child manager is
                // called instead, so screens hosted by navigation get results without the host
                // forwarding them.
                if (fragment instanceof NavHostFragment) {
                    NavHostFragment navHostFragment = (NavHostFragment) fragment;
                    for (Fragment childFragment : navHostFragment
                            .getChildFragmentManager().getFragments()) {
                        childFragment.onActivityResult(requestCode, resultCode, data);
                    }
                } else {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                Logger.warn(TAG, "not is Add");
                continue;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate and unregistered in onDestroy; the two calls must
        // stay paired.
        AccountActivityManager.addActivity(this);
        HtClient.get().assertEngine();
        // Device type is read from the application context, and orientation is fixed before any
        // window styling.
        mIsPad = DeviceUtils.isPad(AppContextHolder.context);
        setScreenRotate(this, mIsPad);
        Window window = getWindow();
        // The status bar turns transparent only when StorageUtil reports support.
        if (StorageUtil.supportsTransparentStatusBar()) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (StorageUtil.supportsNavigationBarColor()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The navigation bar color is set only when both StorageUtil's check and the API level
            // allow it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            }
        }
        StatusBarHelper.setupWindow(window, this);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        // Any leftover token_expired entry is removed at creation; the debug line is logged only
        // when remove returns non-null.
        if (MessageBus.getInstance().remove("token_expired") != null) {
            Logger.debug(TAG, "remove token_expired success");
        }
        StatusBarHelper2.applyBackgroundColor(this, getResources().getColor(R.color.ac_color_global_bg));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountActivityManager.removeActivity(this);
    }

    @Override
    protected void onPause() {
        // Drop the token-expired observer before pausing
        MessageBus.getInstance().remove("token_expired");

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // An empty result array is swapped for a one-element array for the framework call: a
        // cancelled request with length 0 reaches super as {PERMISSION_DENIED}, while
        // PermissionManager still receives the original, possibly empty, array.
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults.length > 0 ? grantResults : new int[]{PackageManager.PERMISSION_DENIED});
        PermissionManager.getInstance().dispatchResult(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // Registered with this activity as lifecycle owner before super.onResume; it is registered
        // again on each resume because onPause removes the channel.
        MessageBus.getInstance().with("token_expired", Boolean.class).observe(this, mTokenObserver);

        super.onResume();
    }

    /**
     * Pads request orientation value 3 and other devices value 5; subclasses may override this to
     * change the choice.
     */
    protected void setScreenRotate(Activity activity, boolean pad) {
        if (pad) {
            activity.setRequestedOrientation(3);
        } else {
            activity.setRequestedOrientation(5);
        }
    }

    /**
     * Looks up a fragment by tag and casts it unchecked to the caller's type: it returns null when
     * no fragment has that tag, and a wrong type fails with ClassCastException where the caller
     * uses the result, not here.
     */
    protected final <T extends Fragment> T supportFragment(String tag) {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(tag);
        @SuppressWarnings("unchecked")
        T t = (T) fragment;
        return t;
    }
}
