/*
 * Handles the result of a dialog. On success it opens the main entry of CloudPackages.cloudPackage
 * in a new task, passing an empty "enter_from" extra and the list item's red-dot flag. Launch
 * exceptions are caught and logged. On failure it only logs the code and message.
 */
package account.usercenter;

import android.content.Context;
import android.content.Intent;

import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import dialog.MbaDialog;
import app.install.CloudPackages;
import account.nearlog.LogUtil2;

/**
 * o空间点击事件监听
 */
public class OCloudClickListener implements MbaDialog.Callback {

    public final AcUserCenterListItemBean bean;
    public final Context context;
    public final UserCenterViewModel viewModel;

    public OCloudClickListener(UserCenterViewModel viewModel, final Context context, final AcUserCenterListItemBean bean) {
        this.viewModel = viewModel;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onSuccess() {
        // Read at launch time, so the target receives the flag as it stands when the dialog
        // succeeds.
        boolean hasReddot = this.bean.hasReddot;
        // o空间
        String action = Intent.ACTION_MAIN;
        Intent intent = new Intent(action);
        intent.setPackage(CloudPackages.cloudPackage);
        // NEW_TASK lets startActivity work from any Context; CLEAR_TOP reuses an instance already
        // in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("enter_from", "");
        intent.putExtra("hasRedDot", hasReddot);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil2.logAsync("AcUserCenterViewModel", "open OCloud fail:" + e.getMessage());
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        android.support.v4.media.ResponseLogOutlines.logErrorWithTwoValues("clickCloudService mba dialog err code ", code, ", msg ", msg,
                "AcUserCenterViewModel");
    }
}
