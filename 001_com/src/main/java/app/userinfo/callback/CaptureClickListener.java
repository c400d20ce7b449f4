/*
 * Starts the capture activity by intent action when the bound view is clicked. It goes ahead only
 * after the user-center view model's checkLoginOrJump, given the fragment's source info, returns
 * true.
 */
package app.userinfo.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.platform.account.userinfo.ui.AcUserCenterFragment;

import account.usercenter.UserCenterViewModel;
import app.common.ui.ViewClickCallback;

public class CaptureClickListener extends ViewClickCallback {
    public final AcUserCenterFragment fragment;

    public CaptureClickListener(AcUserCenterFragment acUserCenterFragment) {
        this.fragment = acUserCenterFragment;
    }

    @Override
    public void onViewClick(View view) {
        AcUserCenterFragment acUserCenterFragment = this.fragment;
        UserCenterViewModel viewModel = acUserCenterFragment.userInfoViewModel;
        Context context = acUserCenterFragment.requireActivity();
        // On a false result no intent is sent, and anything else that happens is left to the view
        // model.
        if (viewModel.checkLoginOrJump(context, this.fragment.getSourceInfo())) {
            context.startActivity(new Intent("com.veldatia.action.activity.CAPTURE"));
        }
    }
}
