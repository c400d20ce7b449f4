/*
 * Shared base for screens built on one common layout: onCreate inflates a toolbar, app bar,
 * content container and error view, styles the status bar, records whether the launch came from a
 * push, then inflates the subclass layout into the container and calls initData. Subclasses shape
 * this through overridable methods that return a layout, a title, a scroll view, data setup and a
 * divider. A single lazily created spinner dialog shows loading and is dismissed on destroy.
 * Fragments are swapped into the container through replaceFragment, which BaseFragment also calls.
 */
package com.platform.usercenter.presentation.mvp.base.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import theme.ThemeUtils;
import com.platform.usercenter.sdk.teenage.auth.utils.DayNightThemeUtils;
import com.platform.usercenter.utils.TranslucentBarUtil;

public abstract class BaseActivity extends AppCompatActivity implements HomeKeyDispacherHelper.HomeKeyDispatcherListener {
    protected NearToolbar toolbar;
    protected FrameLayout contentContainer;
    protected NetStatusErrorView errorLoadingView;
    /**
     * Set during onCreate before initData runs, so subclasses can read it in initData.
     */
    protected boolean fromPush = false;
    /**
     * Created on the first showLoadingDialog call and reused afterwards, so later calls only
     * change its title and cancel listener.
     */
    private Dialog progressDialog;
    protected NearAppBarLayout appBarLayout;

    /**
     * Returns quietly when the container is missing or the id is 0, the default from
     * getLayoutResId, which leaves an empty container; inflating with a parent attaches the views
     * to the container.
     */
    protected void addContentLayout(int contentResId) {
        if (contentContainer == null || contentResId == 0) {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(contentResId, contentContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews finds appBarLayout and the container, which applyStatusBarStyle
        // and addContentLayout then use. The overridden getToolbarTitle runs during
        // super.onCreate, before a subclass's own onCreate code.
        setContentView(R.layout.activity_base);

        initViews();
        applyStatusBarStyle();
        NearThemeOverlay.getInstance().applyThemeOverlays(this);

        checkFromPush();

        addContentLayout(getLayoutResId());
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void applyStatusBarStyle() {
        Window window = getWindow();
        // On Lollipop and later, content is laid out under the status bar, so the app bar is
        // padded by the status bar height; a dark theme gets a solid color and a light one a
        // transparent bar. Earlier versions only get the text color set.
        if (Version.hasL()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(ThemeUtils.isDarkTheme(this) ? getResources().getColor(R.color.color_fafafa) : Color.TRANSPARENT);
            appBarLayout.setPadding(0,TranslucentBarUtil.getStatusBarHeight(this),0,0);
        }
        TranslucentBarUtil.setStatusBarTextColor(window, DayNightThemeUtils.INSTANCE.getDarkLightStatus(getApplicationContext()));
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setToolbarTitle(getToolbarTitle());
        contentContainer = findViewById(R.id.container);
        errorLoadingView = findViewById(R.id.error_loading_view);
        appBarLayout = findViewById(R.id.app_bar_layout);
        //动态设置高斯模糊view和padding的值
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int toolbarHeight = appBarLayout.getMeasuredHeight();
                // getContentScrollView is called several times here, so an override should return
                // the same view each time.
                if(getContentScrollView() != null) {
                    getContentScrollView().setPadding(0, toolbarHeight, 0, 0);
                    getContentScrollView().setClipToPadding(false);
                    appBarLayout.setBlurView(getContentScrollView());
                } else {
                    contentContainer.setPadding(0, toolbarHeight, 0, 0);
                    contentContainer.setClipToPadding(false);
                    appBarLayout.setBlurView(contentContainer);
                }
            }
        });
        toolbar.hideDivider();
    }

    protected String getToolbarTitle() {
        CharSequence title = getTitle();
        // A null or empty title gives "", so the toolbar shows no title.
        if(TextUtils.isEmpty(title)) {
            return "";
        }
        return title.toString();
    }
    /**
     * Hook with an empty body; it is called only when a non-empty title is set.
     */
    protected void applyDividerDrawable(Drawable drawable){

    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
        if(!TextUtils.isEmpty(title)) {
            applyDividerDrawable(getResources().getDrawable(R.drawable.nx_navigation_linear_divider));
        }
    }

    public void setNavigationIconRes(int id) {
        toolbar.setNavigationIcon(id);
    }

    private void checkFromPush() {
        // True when the boolean extra is set or when the intent's action equals that same string.
        fromPush = getIntent().getBooleanExtra("com.veldatia.action.activity.FROM_PUSH", false) ||
                "com.veldatia.action.activity.FROM_PUSH".equals(getIntent().getAction());
    }

    @Override
    public void onDestroy() {
        // Closes the dialog before super.onDestroy, while the activity window still exists.
        dismissDialog();
        super.onDestroy();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when there is no connection, after showing a toast; returns false when
     * connected, and also when the activity is finishing.
     */
    public boolean checkNetworkConnected() {
        if (!isFinishing() && !NetInfoHelper.isConnectNet(this)) {
            CustomToast.showToast(this, R.string.network_status_tips_no_connect);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity but still lets super handle the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoading() {
        showLoadingDialog(R.string.NXcolor_loading_view_access_string, null);
    }

    /**
     * A messageId of 0 or less keeps the previous title; the cancel listener is replaced on every
     * call, even with null. An already showing dialog is not shown again.
     */
    public void showLoadingDialog(int messageId, DialogInterface.OnCancelListener onCancelListener) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new NearRotatingSpinnerDialog(this);
        }

        if (messageId > 0) {
            progressDialog.setTitle(getString(messageId));
        }
        progressDialog.setOnCancelListener(onCancelListener);
        if (!progressDialog.isShowing() && !isFinishing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly, so fragments that replaceFragment put on the back
        // stack are not popped one at a time.
        finish();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initData() {
    }

    /**
     * A null fragment is ignored, a non-null bundle replaces the fragment's arguments, and an id
     * of 0 means the base container. commitAllowingStateLoss lets a commit after state saving go
     * through instead of throwing; other exceptions are printed and nothing is shown.
     */
    public void replaceFragment(int containerViewId, Fragment fragment, boolean hasAnim, boolean hasBack, Bundle bundle) {
        if (fragment != null) {
            if (null != bundle) {
                fragment.setArguments(bundle);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            try {
                if (hasAnim) {
                    fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
                }
                if (containerViewId == 0) {
                    containerViewId = R.id.container;
                }
                if (hasBack) {
                    fragmentTransaction.replace(containerViewId, fragment).addToBackStack(null);
                } else {
                    fragmentTransaction.replace(containerViewId, fragment);
                }

                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The null default makes the padding and blur in initViews apply to the content container.
     */
    protected ViewGroup getContentScrollView(){
        return null;
    }

    @Override
    public void onHomeKeyPress() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to PermissionManager after the framework handling.
        PermissionManager.getInstance().dispatchRequestResult(permissions, grantResults);
    }

    /**
     * Uses the base container with animation and adds the fragment to the back stack.
     */
    public void showFragment(Fragment fragment){
        replaceFragment(0,fragment,true,true,null);
    }

    /**
     * A null fragment shows the error view and hides the container; otherwise the reverse, with a
     * non-animated replace that is added to the back stack.
     */
    public void showFragmentOrError(Fragment fragment,Bundle bundle){
        if(fragment == null){
            errorLoadingView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
        }else{
            errorLoadingView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            replaceFragment(0,fragment,false,true,bundle);
        }
    }
}
