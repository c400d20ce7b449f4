/*
 * Handles the result of a dialog. On success it builds an Intent whose action comes from
 * EncodedStrings, aims it at the package in CloudPackages.key3, and starts it through the stored
 * context. Any launch exception is caught and logged, so a missing target app does not crash the
 * caller. On failure it only logs the code and message.
 */
package account.usercenter;

import android.content.Context;
import android.content.Intent;

import app.config7.EncodedStrings;
import dialog.MbaDialog;
import app.install.CloudPackages;
import account.nearlog.LogUtil2;

public class FindPhoneClickListener implements MbaDialog.Callback {

    public final Context context;
    public final UserCenterViewModel viewModel;

    public FindPhoneClickListener(UserCenterViewModel viewModel, final Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        //查找本机
        String action = EncodedStrings.decodeString("");
        Intent intent = new Intent(action);
        intent.setPackage(CloudPackages.key3);
        // CLEAR_TOP with RESET_TASK_IF_NEEDED brings an existing instance forward.
        // FLAG_ACTIVITY_NEW_TASK is not set, so starting from a non-Activity context throws, and
        // the catch below turns that into a log line.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil2.logAsync("AcUserCenterViewModel", "open FindPhone fail:" + e.getMessage());
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        android.support.v4.media.ResponseLogOutlines.logErrorWithTwoValues("clickFindPhone mba dialog err code ", code, ", msg ", msg, "AcUserCenterViewModel");
    }
}
