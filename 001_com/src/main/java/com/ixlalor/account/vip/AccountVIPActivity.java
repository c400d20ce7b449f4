/*
 * Hosts the account area: a bottom navigation bar swaps fragments inside one frame container, and
 * each launch is routed by the "account_member_navigation" extra and the request type. onCreate
 * records entry statistics, may show an entry dialog to non-members, and registers a close
 * receiver only when the membership app is available; onDestroy unregisters it by the same flag.
 * initView builds the fragments, hides tabs the device does not support, selects the account tab,
 * then applies the intent's routing. The customization tab first checks login and permissions,
 * falling back to a login prompt or a permission screen, while the RCC tab never becomes selected.
 */
package com.ixlalor.account.vip;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.AccountInfoPage;
import com.ixlalor.account.AccountLoginEntrance;
import com.ixlalor.account.R;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.customization.CustomizationFragment;
import com.ixlalor.account.customization.PermissionActivity;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.ui.OneStorySettingsActivity;
import com.ixlalor.account.util.AccountPermissions;
import com.ixlalor.account.util.AccountStatistics;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.ToastUtils;

public class AccountVIPActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Action this activity broadcasts to the membership package on back press; the next field is
     * the action the close receiver listens for, and the third is the permission a receiver must
     * hold to get the broadcast.
     */
    private static String accountCloseAction = "com.ixlalor.account.broadcast.CLOSE";
    private static String membershipCloseAction = "com.ixlalor.membership.broadcast.CLOSE";
    private static String permissionCloseAction = "com.ixlalor.account.permission.CLOSE";
    private AccountFragment accountFragment;
    private BottomNavigationView bottomNavigationView;
    private BroadcastReceiver closeReceiver = new CloseReceiver(this);
    /**
     * Set only by registerCloseReceiver, so it stays false when the membership app is unavailable.
     */
    private boolean closeReceiverRegistered = false;
    private CustomizationFragment customizationFragment;
    AlertDialog enterDialog;
    /**
     * Handler created without a Looper, so it uses the thread that constructs the activity; it
     * only posts the delayed RCC check.
     */
    private Handler handler = new Handler();
    /**
     * Read once in onCreate from AccountConfigManager and used only to decide whether the entry
     * dialog appears.
     */
    boolean isMember = false;
    /**
     * Holds the "account_member_navigation" extra, 0 when absent, and is passed on to
     * PermissionActivity and AccountInfoPage.
     */
    private int memberNavigation;
    AlertDialog promptDialog;
    /**
     * Reset to false on each onResume; package-visible, like the two dialog fields, so other
     * classes in this package can read or set it.
     */
    boolean resumePending = false;

    @Override
    public int getLayoutId() {
        return R.layout.account_activity_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading the intent is swallowed, so the entry tracking and dialog
        // below still run.
        try {
            String packageName = getIntent().getStringExtra("extra_package_name");
            String action = getIntent().getAction();
            this.memberNavigation = getIntent().getIntExtra("account_member_navigation", 0);
            // The settings entry path is tracked only when the launch carried an action and the
            // caller package is Settings.
            if (!TextUtils.isEmpty(action) && "com.android.settings".equals(packageName)) {
                AccountStatistics.trackEvent("account_enter", "enter_path", "settings");
            }
            // A Settings launch or a positive navigation value marks the application active and
            // drops any stored pending intent.
            if ("com.android.settings".equals(packageName) || this.memberNavigation > 0) {
                ((AccountApplication) getApplication()).setActive(true);
                ((AccountApplication) getApplication()).setPendingIntent(null);
            }
            // This test is looser than the one above: any non-empty package or any non-zero value
            // reports, so a value of -1 reports statistics without marking the application active.
            if (!TextUtils.isEmpty(packageName) || this.memberNavigation != 0) {
                AccountStatistics.report();
            }
        } catch (Exception e) {
        }
        // Entry status is tracked on every launch, outside the try: "1" when logged in, "0"
        // otherwise.
        String eventId = "account_enter";
        String key = "enter_status";
        Context appContext = getApplicationContext();
        String status = "0";
        if (AccountUtils.isLoggedIn(appContext)) {
            status = "1";
        }
        AccountStatistics.trackEvent(eventId, key, status);
        this.isMember = AccountConfigManager.getInstance().isMember();
        // Shown only to non-members and only while the shared enterDialogEnabled flag is on.
        if (!this.isMember && ToastUtils.enterDialogEnabled) {
            this.enterDialog = DialogUtils.createEnterDialog(this, new VipDialogListener(this));
            this.enterDialog.show();
        }
        registerCloseReceiver();
    }

    static String getMembershipCloseAction() {
        return membershipCloseAction;
    }

    private void registerCloseReceiver() {
        // With the membership app unavailable, nothing is registered and onDestroy skips the
        // unregister.
        if (ToastUtils.isMembershipAvailable(getApplicationContext())) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(membershipCloseAction);
            registerReceiver(this.closeReceiver, filter);
            this.closeReceiverRegistered = true;
        }
    }

    private void scheduleRccCheck() {
        // Runs RccCheckRunnable 300 ms later instead of inside the navigation callback.
        this.handler.postDelayed(new RccCheckRunnable(this), 300L);
    }

    @Override
    public void readIntentExtras() {
        // Only the dedicated VIP action marks the application active here; a failure, such as the
        // application not being an AccountApplication, is printed and ignored.
        try {
            AccountApplication application = (AccountApplication) getApplication();
            if ("com.ixlalor.account.action.OPLUS_VIP".equals(getIntent().getAction())) {
                application.setActive(true);
                application.setPendingIntent(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // The account fragment always exists; the customization fragment stays null when
        // customization is unsupported, which onNavigationItemSelected checks.
        this.accountFragment = new AccountFragment();
        if (ToastUtils.isCustomizationSupported(getApplicationContext())) {
            this.customizationFragment = new CustomizationFragment();
        }
        this.bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_nav_bar);
        // The listener is set before the selection, so setSelectedItemId runs
        // onNavigationItemSelected and shows accountFragment right away.
        this.bottomNavigationView.setOnNavigationItemSelectedListener(this);
        this.bottomNavigationView.setSelectedItemId(R.id.account_my_account);
        MenuItem rcc = this.bottomNavigationView.getMenu().findItem(R.id.account_rcc);
        if (rcc != null) {
            rcc.setVisible(ToastUtils.isMembershipAvailable(getApplicationContext()));
        }
        MenuItem customization = this.bottomNavigationView.getMenu().findItem(R.id.account_customization);
        if (customization != null) {
            customization.setVisible(ToastUtils.isCustomizationSupported(getApplicationContext()));
        }
        // Hides the whole bar when neither the RCC nor the customization tab is
        // shown, since only the account tab would be left.
        if (!rcc.isVisible() && !customization.isVisible()) {
            this.bottomNavigationView.setVisibility(View.GONE);
        }
        // Runs after the default tab is shown, so an intent-driven target can replace it.
        navigateFromIntent();
    }

    private void navigateFromIntent() {
        if (this.bottomNavigationView == null) {
            Log.e("AccountVIPActivity", "Bottom Bar is null");
        }
        String requestType = getIntent().getStringExtra("request_type");
        // Reads the extra again rather than relying on the value stored in onCreate.
        this.memberNavigation = getIntent().getIntExtra("account_member_navigation", 0);
        Log.d("AccountVIPActivity", "AccountMemberNavigation:" + this.memberNavigation);
        // A customization request from a logged-in user wins; otherwise the value picks the
        // target: 2 selects customization, 3 selects the account tab, 4 opens AccountLoginEntrance
        // and keeps this activity, 5 opens AccountInfoPage and finishes, and 1 opens the member
        // intent and finishes. For example, a logged-out customization request with value 2 still
        // selects customization, which then shows the login prompt.
        boolean isCustomizationRequest = "request_from_customization".equals(requestType);
        if (isCustomizationRequest && AccountUtils.isLoggedIn(AccountApplication.getAppContext())) {
            this.bottomNavigationView.setSelectedItemId(R.id.account_customization);
        } else if (this.memberNavigation == 2) {
            this.bottomNavigationView.setSelectedItemId(R.id.account_customization);
        } else if (this.memberNavigation == 3) {
            this.bottomNavigationView.setSelectedItemId(R.id.account_my_account);
        } else if (this.memberNavigation == 4) {
            Intent intent = new Intent(AccountApplication.getAppContext(), AccountLoginEntrance.class);
            intent.putExtra("extra_request_from", "request_from_customization_member");
            startActivity(intent);
        } else if (this.memberNavigation == 5) {
            Intent intent2 = new Intent(AccountApplication.getAppContext(), AccountInfoPage.class);
            intent2.putExtra("account_member_navigation", this.memberNavigation);
            startActivity(intent2);
            finish();
        } else if (this.memberNavigation == 1) {
            startActivity(ToastUtils.getMemberIntent());
            finish();
            overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
        }
    }

    @Override
    public void onBackPressed() {
        // The close broadcast goes only to the membership package, and it is sent before the
        // default back handling finishes this activity.
        if (ToastUtils.isMembershipAvailable(getApplicationContext())) {
            Intent intent = new Intent();
            intent.setAction(accountCloseAction);
            intent.setPackage("com.ixlalor.membership");
            // Only receivers holding this permission get the close broadcast
            sendBroadcast(intent, permissionCloseAction);
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.account_customization_setting_menu, menu);
        // Reads the selected tab, so bottomNavigationView must already be set by initView; the
        // settings item shows only on the customization tab.
        menu.findItem(R.id.account_customization_settings).setVisible(this.bottomNavigationView.getSelectedItemId() == R.id.account_customization);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastReceiver broadcastReceiver = this.closeReceiver;
        // Unregisters only when registerCloseReceiver actually registered, so unregistering pairs
        // with registering.
        if (broadcastReceiver != null && this.closeReceiverRegistered) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The return value decides whether the tapped item becomes selected: true for the account
        // tab and for a customization tab that was shown, false for the other paths.
        int id = item.getItemId();
        if (id == R.id.account_customization) {
            Fragment fragment = this.customizationFragment;
            // Guards run in order: unsupported (null fragment), already showing, logged out (login
            // prompt), then permissions.
            if (fragment == null) {
                Log.d("AccountVIPActivity", "fragment is null");
                return false;
            } else if (fragment.isResumed()) {
                Log.d("AccountVIPActivity", "current fragment is visible");
                return false;
            } else if (!AccountUtils.isLoggedIn(AccountApplication.getAppContext())) {
                showPromptDialog();
                return false;
            } else {
                boolean hasPermissionOne = AccountPermissions.hasRequiredPermissions();
                boolean hasPermissionTwo = AccountPermissions.hasOptionalPermissions();
                LogUtils.debug("AccountVIPActivity", "accountMemberNavigation:" + this.memberNavigation, new Object[0]);
                // Either permission group is enough to show the tab; with neither,
                // PermissionActivity receives the navigation value and the tab stays unselected.
                if (hasPermissionOne || hasPermissionTwo) {
                    DialogUtils.setActionBarTitle(this, R.string.account_customization);
                    showFragment(this.customizationFragment);
                } else {
                    startActivity(new Intent(this, PermissionActivity.class).putExtra("account_member_navigation", this.memberNavigation));
                    return false;
                }
            }
        } else if (id == R.id.account_my_account) {
            DialogUtils.setActionBarTitle(this, R.string.account_app_name);
            showFragment(this.accountFragment);
        } else if (id == R.id.account_rcc) {
            // The RCC tab only shows a disabled-app dialog or schedules the delayed check, then
            // returns false.
            if (ToastUtils.isAppDisabled(getApplicationContext(), "com.ixlalor.membership")) {
                DialogUtils.showAppDisabledDialog(this, "com.ixlalor.membership", getString(R.string.account_vip_app_disabled));
            } else {
                scheduleRccCheck();
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button goes through onBackPressed, so the close broadcast and close animation
        // apply to it as well.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.account_customization_settings) {
            startActivity(new Intent(this, OneStorySettingsActivity.class));
        }
        // Always defers to super and returns its result, even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumePending = false;
    }

    private void showFragment(Fragment fragment) {
        // Skips the transaction when the fragment is already visible; replace removes whatever
        // fragment was in frame_layout, and commit runs asynchronously.
        if (!fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, fragment);
            transaction.commit();
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE and can undo the hiding done in initView.
     */
    public void setBottomBarVisibility(int visibility) {
        this.bottomNavigationView.setVisibility(visibility);
    }

    private void showPromptDialog() {
        // The prompt is built once and reused, so repeated logged-out taps on the customization
        // tab reopen the same dialog instead of creating new ones.
        Dialog dialog = this.promptDialog;
        if (dialog != null) {
            dialog.show();
        } else {
            this.promptDialog = DialogUtils.createLoginPromptDialog(this, new PromptDialogListener(this));
            this.promptDialog.show();
        }
    }
}
