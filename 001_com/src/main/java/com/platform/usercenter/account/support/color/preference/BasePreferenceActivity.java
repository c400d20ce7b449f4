/*
 * Base preference screen that gives every subclass lifecycle tracking, system bar styling, an
 * ActivityDelegate and EventBus registration. It is its own ActivityConfig, so the delegate reads
 * the defaults below unless a subclass overrides them: status type 1, up button, menu descriptions
 * and title trimming. onCreate builds the delegate before anything else and styles the system
 * bars. onStart registers with EventBus. onDestroy releases the delegate, calls the
 * cancleRequestById hook and unregisters.
 */
package com.platform.usercenter.account.support.color.preference;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@IgnoreTrace
public abstract class BasePreferenceActivity extends COUIBasePreferenceActivity implements
    ActivityConfig {
    protected static final boolean DBG = true;

    private ActivityDelegate mActivityDelegate = null;

    /**
     * 获得R侧listview控件，所有通过getListView获取的使用的地方应改为getListViewV2返回的类
     *
     * @return RecyclerView
     */
    public RecyclerView getListViewV2() {
        try {
            // Any exception from getListView is logged and turned into a null return, so callers
            // must check for null.
            return this.getListView();
        } catch (Exception e) {
            UCLogUtil.e(e);
            return null;
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mActivityDelegate.onContentChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInjector.INSTANCE
            .injectOnCreate("Account", "Common", "BasePreferenceActivity", getIntent().getExtras());
        // The delegate must exist before super.onCreate, because its constructor may add the
        // translucent status flag to the window and onContentChanged dereferences it as soon as
        // content is set.
        mActivityDelegate = new ActivityDelegate(this);
        super.onCreate(savedInstanceState);
        if (Version.hasL_MR1()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(
                getResources().getColor(R.color.common_business_navigation_bar_color));
        }
        Window window = getWindow();
        if (Version.hasL()) {
            // 0 is a fully transparent color, so the status bar shows whatever is drawn behind it.
            window.setStatusBarColor(0);
        }
        TranslucentBarUtil.setStatusBarTextColor(window, DisplayUtil.getDarkLightStatus(this));

        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        // Runs last, after super.onCreate and the theme overlays, so the delegate reads the action
        // bar the activity ended up with; a null action bar is skipped.
        mActivityDelegate.onCreate(getDelegate());
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        getListView().setBackgroundColor(getResources().getColor(R.color.activity_bg));
        getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE
            .injectOnDestroy("Account", "Common", "BasePreferenceActivity");
        super.onDestroy();
        if (mActivityDelegate != null) {
            mActivityDelegate.onDestory();
            mActivityDelegate = null;
        }
        // Passes this activity's hashCode as the request id; the base implementation does nothing.
        cancleRequestById(hashCode());
        // Registration lasts from the first onStart until here, so events are still delivered
        // while the activity is stopped.
        if (EventBus.getDefault()
            .isRegistered(this)) {
            EventBus.getDefault()
                .unregister(this);
        }
    }

    protected ActionBar onGetActionBar() {
        return getSupportActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delegate acts on the item but the return value comes from super, so the delegate's
        // handling never marks the event as consumed.
        mActivityDelegate.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE
            .injectOnPause("Account", "Common", "BasePreferenceActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE
            .injectOnResume("Account", "Common", "BasePreferenceActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE
            .injectOnStart("Account", "Common", "BasePreferenceActivity");
        super.onStart();
        // onStart runs again after each restart; the isRegistered check avoids a second
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault()
            .isRegistered(this)) {
            EventBus.getDefault()
                .register(this);
        }
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE
            .injectOnStop("Account", "Common", "BasePreferenceActivity");
        super.onStop();
    }

    /**
     * 取消页面请求, 子类有请求的实现这个方法
     */
    protected void cancleRequestById(int hid) {
    }

    /**
     * 子类来接受 EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseEvent(Object event) {
    }

    /**
     * Get config
     */
    @Override
    public int getStatusType() {
        // Type 1 makes onContentChanged ask SystemUiDelegate to tint the status bar; type 2 would
        // instead make the delegate constructor add the translucent status flag.
        return 1;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean isShowMenuDescription() {
        return true;
    }

    @Override
    public boolean isTitleNeedUpdate() {
        return true;
    }

}
