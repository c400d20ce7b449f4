/*
 * Shows the registration terms or the privacy policy, chosen by the intent action that one of the
 * static launchers sets. onCreate compares that action with three decoded action strings. For the
 * register and panel actions, a true is_panel extra wraps a web panel fragment in a bottom sheet;
 * otherwise a toolbar page loads a ProtocolManager URL into a web fragment in the container. The
 * privacy action shows its toolbar page only when the type extra is 1. Every toolbar page closes
 * through one shared menu listener, and finish adds a custom exit animation.
 */
package com.platform.usercenter.support.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.usercenter.ac.support.protocol.ProtocolManager;
import com.platform.usercenter.ac.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.account.support.R;
import com.platform.usercenter.utils.AcScreenUtilsKt;

import v7.IntentPrefixHelper;

@Route(path = "/account_support/account_mode_menu", name = "隐私协议层")
public class ModeMenuContainerActivity extends BaseModToolbarActivity {

    /**
     * The actions are decoded once, when the class loads. onCreate matches them with equals, so
     * the launchers and onCreate must use these same fields.
     */
    private static final String registerAction = IntentPrefixHelper.decode("gxxg&af|mf|&ik|agf&eglmWkgf|iafmzW}{mzW|mze");
    private static final String panelAction = IntentPrefixHelper.decode("gxxg&af|mf|&ik|agf&eglmWkgf|iafmzWxza~ikqWxgdakqW|mze");
    private static final String privacyAction = IntentPrefixHelper.decode("gxxg&af|mf|&ik|agf&eglmWkgf|iafmz");
    /**
     * Key for the boolean extra that picks the bottom sheet over the full page. It is read with a
     * default of false, so an intent without it gets the toolbar page.
     */
    private static String isPanelExtra = "is_panel";

    public static void launchPanel(Context context) {
        launchPanel(context, false);
    }

    /**
     * When the context is not an Activity, such as an application context, FLAG_ACTIVITY_NEW_TASK
     * is required, or startActivity throws.
     */
    public static void launchPanel(Context context, boolean isPanel) {
        Intent i = new Intent(context, ModeMenuContainerActivity.class);
        i.putExtra(isPanelExtra, isPanel);
        i.setAction(panelAction);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);

    }

    public static void launchRegister(Context context) {
        launchRegister(context, false);
    }

    /**
     * Same as launchPanel but with the register action, so onCreate routes the intent to the
     * registration terms.
     */
    public static void launchRegister(Context context, boolean isPanel) {

        Intent i = new Intent(context, ModeMenuContainerActivity.class);
        i.putExtra(isPanelExtra, isPanel);
        i.setAction(registerAction);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this enter and exit pair replaces the default closing
        // transition.
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String action = intent.getAction();
        // Only the privacy action reads type. It defaults to 0, which shows no content, so callers
        // must pass 1 to get the policy page.
        int type = intent.getIntExtra("type", 0);
        if (registerAction.equals(action)) {
            if (intent.getBooleanExtra(isPanelExtra, false)) {
                // A transparent window background leaves only the sheet visible. The extra theme
                // change happens only on this register path.
                getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
                setTheme(R.style.activity_noneAnimation);
                RegisterWebPanelFragment fragment = new RegisterWebPanelFragment();

                NearBottomSheetDialogFragment dialogFragment = new NearBottomSheetDialogFragment();
                // Back presses, outside touches and dragging all leave the sheet open, so the
                // panel fragment itself must end the flow.
                dialogFragment.setCancelable(false);
                dialogFragment.setIsCanceledOnTouchOutSide(false);
                dialogFragment.setDraggable(false);
                dialogFragment.setMainPanelFragment(fragment);
                dialogFragment.show(getSupportFragmentManager(), "ModeMenuContainerActivity");
                // The height is set after show, once the sheet has been handed to the fragment
                // manager.
                AcScreenUtilsKt.setPanelHeight(this, dialogFragment);
            } else {
                showRegistration();
            }
        } else if (panelAction.equals(action)) {
            showPanelFromIntent(intent);
        } else if (privacyAction.equals(action)) {
            if (type == 1) {
                showPrivacyPolicy();
            }
        }


    }

    private void showPrivacyPolicy() {
        setupToolbarMenu(getSelf().getString(R.string.ac_uc_guide_privacy_policy_title), true,
                R.menu.toolbar_ac_complete, menuItemListener);
        // This path uses getPrivacyUrl, while the full-page branch of showPanelFromIntent uses
        // getPrivacyPolicyUrl.
        String url = ProtocolManager.getInstance().getPrivacyUrl();
        showFragment(RegitserTermWebFragment.newInstance(url, false), R.id.container, null, false);
    }

    /**
     * Shared by all three toolbar pages. Any menu item closes the screen, and returning false
     * leaves the click unconsumed.
     */
    private Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(final MenuItem menuItem) {
            finish();
            return false;
        }

    };

    private void showPanelFromIntent(Intent intent) {
        if (intent.getBooleanExtra(isPanelExtra, false)) {
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
            PrivacyPolicyWebPanelFragment fragment = new PrivacyPolicyWebPanelFragment();

            NearBottomSheetDialogFragment dialogFragment = new NearBottomSheetDialogFragment();
            dialogFragment.setCancelable(false);
            dialogFragment.setIsCanceledOnTouchOutSide(false);
            dialogFragment.setDraggable(false);
            dialogFragment.setMainPanelFragment(fragment);
            dialogFragment.show(getSupportFragmentManager(), "ModeMenuContainerActivity");
            AcScreenUtilsKt.setPanelHeight(this, dialogFragment);
        } else {
            setupToolbarMenu(getSelf().getString(R.string.ac_uc_guide_privacy_policy_title), true,
                    R.menu.toolbar_ac_complete, menuItemListener);
            String url = ProtocolManager.getInstance().getPrivacyPolicyUrl();
            showFragment(RegitserTermWebFragment.newInstance(url, false), R.id.container, null, false);
        }
    }

    private void showRegistration() {
        setupToolbarMenu(getSelf().getString(R.string.ac_activity_registration_title), true,
                R.menu.toolbar_ac_complete, menuItemListener);
        // The registration title is set through setupToolbarMenu and then set again directly.
        setToolbarTitle(getSelf().getString(R.string.ac_activity_registration_title));
        String url = ProtocolManager.getInstance().getRegistrationUrl();
        showFragment(RegitserTermWebFragment.newInstance(url, false), R.id.container, null, false);
    }
}
