/*
 * Handles the system back press for the user-center fragment by finishing its host activity. When
 * the activity runs in a magic window, the task is first moved to the back. The settings extra is
 * read only for the log line.
 */
package app.userinfo.callback;

import androidx.activity.OnBackPressedCallback;

import com.platform.account.userinfo.ui.AcUserCenterFragment;

import account.lifecycle.WindowInsetsUtils;
import account.nearlog.LogUtil2;

public class BackPressCallback extends OnBackPressedCallback {
    public final AcUserCenterFragment fragment;

    public BackPressCallback(AcUserCenterFragment acUserCenterFragment, boolean enabled) {
        super(enabled);
        this.fragment = acUserCenterFragment;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public void handleOnBackPressed() {
        // requireActivity would throw on a fragment that is not added, so the press is ignored in
        // that state.
        if (!this.fragment.isAdded()) {
            return;
        }
        boolean booleanExtra = this.fragment.requireActivity().getIntent().getBooleanExtra("settings:oplus_from_main_page", false);
        boolean isMagicWindow = WindowInsetsUtils.isMagicWindow(this.fragment.getContext());
        LogUtil2.logInfoTagged("AcUserCenterFragment", "fromSettingPage=" + booleanExtra + ",isMagicWindows=" + isMagicWindow);
        if (isMagicWindow) {
            this.fragment.requireActivity().moveTaskToBack(true);
        }
        this.fragment.requireActivity().finish();
    }
}
