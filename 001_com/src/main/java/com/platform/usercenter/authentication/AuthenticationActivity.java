/*
 * Hosts the real-name authentication screens. It reads the token, status, name, ID number and
 * display texts from the launching intent. It then puts either a success fragment (status
 * AUTHENTICATED) or the input form fragment into R.id.container. The toolbar menu depends on the
 * modal flag and the status: in modal mode a cancel item finishes the activity, and when
 * authenticated a setting item opens a bottom dialog that switches the form fragment into removal
 * mode. The form fragment stores its presenter in the public presenter field and uses
 * setSettingVisible and applyStatusBarStyle to set and read the setting item's visibility.
 */
package com.platform.usercenter.authentication;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.presentation.mvp.base.ui.BaseActivity;
import com.platform.usercenter.tools.DensityUtil2;

/**
 * 实名认证Activity
 */
public class AuthenticationActivity extends BaseActivity {

    /**
     * Passed to the form fragment at creation, and again when the setting dialog switches it to
     * removal mode.
     */
    private String authToken;
    private MenuItem cancelMenuItem;
    private AuthenticationFragment fragment;
    /**
     * Compared with "AUTHENTICATED" to choose the first fragment and the menu items to show; any
     * other value, including null when the extra is absent, counts as not authenticated.
     */
    String authStatus = "";
    String authName = "";
    String authIdCard = "";
    String authDesc = "";
    String authSubmit = "";
    String authOperate = "";
    /** 实名认证是否以蒙层的形式出现 */
    boolean animModal;
    /**
     * Assigned by AuthenticationFragment in its onViewCreated, so it stays null until the form
     * fragment's view exists.
     */
    public AuthenticationPresenterImpl presenter;

    public AuthenticationPresenterImpl getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.auth_activity_acthentiaction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authToken = getIntent().getStringExtra("AUTH_TOKEN");
        animModal = getIntent().getBooleanExtra("AUTH_ANIM_MODAL", false);
        authStatus = getIntent().getStringExtra("AUTH_STATUS");
        authName = getIntent().getStringExtra("AUTH_NAME");
        authIdCard = getIntent().getStringExtra("AUTH_IDCARD");
        authDesc = getIntent().getStringExtra("AUTH_DESC");
        authSubmit = getIntent().getStringExtra("AUTH_SUBMIT");
        authOperate = getIntent().getStringExtra("AUTH_OPERATE");
        // The form fragment is built even when the success page is shown first, because the
        // setting dialog later reuses this same instance for removal mode.
        fragment = AuthenticationFragment.newInstance(authDesc, authSubmit, authOperate, authToken);
        // The entry animation is applied only for the modal launch; finish applies the matching
        // exit animation.
        if (animModal) {
            overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                    R.anim.heytap_zoom_fade_exit);
        }
        UCLogUtil.d(String.valueOf(authStatus));
        // Only on a fresh start: after recreation the fragment manager restores the fragment that
        // was in the container, so adding one here would stack a duplicate.
        if (savedInstanceState == null) {
            if ("AUTHENTICATED".equals(authStatus)) {
                replaceFragment(R.id.container, AuthenticationSuccessFragment
                        .newInstance(authStatus, authName, authIdCard), false, false, null);
            } else {
                replaceFragment(R.id.container, fragment, false, false, null);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys as the intent extras.
        outState.putString("AUTH_STATUS", authStatus);
        outState.putString("AUTH_NAME", authName);
        outState.putString("AUTH_IDCARD", authIdCard);
    }

    @Override
    protected ViewGroup getContentScrollView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first unwinds fragment transactions held on the back stack, and leaves the activity
        // only when none remain.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default one for this
        // close.
        if (animModal) {
            overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (animModal) {
            //以蒙层形式展示时无返回键
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        getMenuInflater().inflate(R.menu.auth_activity_menu, menu);
        cancelMenuItem = menu.findItem(R.id.cancel);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A null menu returns false, so no menu is shown.
        if (menu == null) {
            return false;
        }
        // Visibility per case: modal and not authenticated hides setting and keeps cancel,
        // retitled with authOperate when given; modal and authenticated hides cancel; non-modal
        // always hides cancel and shows setting only when authenticated.
        if (animModal) {
            //以蒙层形式展示时显示取消按钮
            if (!"AUTHENTICATED".equals(authStatus)) {
                menu.findItem(R.id.setting).setVisible(false);
                //若传入了按钮标题，则显示标题
                if (cancelMenuItem != null && !TextUtils.isEmpty(authOperate)) {
                    cancelMenuItem.setTitle(authOperate);
                }
            } else {
                menu.findItem(R.id.cancel).setVisible(false);
            }
        } else {
            if (!"AUTHENTICATED".equals(authStatus)) {
                menu.findItem(R.id.setting).setVisible(false);
            }
            menu.findItem(R.id.cancel).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // The neutral action replaces the stored form fragment's arguments with title auth_clear
        // and the token, then puts it in the container. The new bundle replaces the one from
        // newInstance, so the fragment gets no description or submit text in removal mode.
        if (menuId == R.id.setting) {
            new AlertDialog.Builder(this).setWindowGravity(Gravity.BOTTOM)
                    .setDeleteDialogOption(2)
                    .setNeutralButton(R.string.auth_remove_realname_info,  new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("AUTH_REALNAME_TITLE", "auth_clear");
                            bundle.putString("AUTH_REALNAME_TOKEN", authToken);
                            fragment.setArguments(bundle);
                            replaceFragment(R.id.container, fragment, false, false, null);
                        }
                    })
                    .setNegativeButton(DensityUtil2.getText(this, R.string.cancel),
                            (dialog, which) -> dialog.dismiss())
                    .create().show();
            return true;
        } else if (menuId == R.id.cancel) {
            // Cancel closes the activity, then still falls through to the superclass handler
            // below.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 是否显示右上角用于删除实名认证信息的按钮
     *
     * @param status true:显示右上角按钮 false:不显示右上角按钮
     */
    protected void setSettingVisible(boolean status) {
        // Looks the item up in the toolbar's menu; if it is not there, nothing changes.
        MenuItem menu = toolbar.getMenu().findItem(R.id.setting);
        if (menu != null) {
            menu.setVisible(status);
        }
    }

    /**
     * Returns whether the setting item is visible, or true when the toolbar menu has no such item;
     * AuthenticationFragment saves this value and restores it through setSettingVisible.
     */
    public boolean applyStatusBarStyle() {
        MenuItem menu = toolbar.getMenu().findItem(R.id.setting);
        if (menu != null ) {
            return menu.isVisible();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment);
        }
    }

}
