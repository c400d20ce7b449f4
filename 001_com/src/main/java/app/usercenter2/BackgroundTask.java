/*
 * Runs one of two background jobs, chosen by which constructor built it. The string constructor
 * starts an OAPS launch for a package. The view-model constructor fetches user info and pushes it
 * into UserCenterViewModel. run casts the untyped payload and extra fields back according to mode,
 * so each mode needs the types its constructor stores. OapsLauncher submits the launch variant to
 * the background executor.
 */
package app.usercenter2;

import android.content.Context;

import com.fenrenia.oaps.api.GCOaps;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.nearlog.LogUtil2;
import account.usercenter.UserCenterViewModel;
import account.userinfo.manager.AcUserInfoManager;

public final class BackgroundTask implements Runnable {
    public final Context context;
    public final Object payload;
    public final Object extra;
    /**
     * 0 selects the OAPS launch; any other value goes to the user-info fetch in the default
     * branch.
     */
    public final int mode;

    public BackgroundTask(Context appContext, String pkg, String nameSpace) {
        this.mode = 0;
        this.context = appContext;
        this.payload = pkg;
        this.extra = nameSpace;
    }

    public BackgroundTask(UserCenterViewModel viewModel, AcSourceInfo acSourceInfo, Context context) {
        this.mode = 1;
        this.payload = viewModel;
        this.extra = acSourceInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Context context = this.context;
                String packageName = (String) this.payload;
                String namespace = (String) this.extra;
                // The application context, not the caller's, is handed to GCOaps and to
                // OapsCallback, which keeps it in a field after this call returns.
                Context appContext = context.getApplicationContext();
                try {
                    GCOaps.startOaps(appContext, packageName, null, new OapsCallback(appContext, packageName, namespace));
                } catch (Throwable e) {
                    LogUtil2.logWarningTagged("OapsWrapper", e.getMessage());
                }
                break;
            default:
                final UserCenterViewModel viewModel = (UserCenterViewModel) this.payload;
                final AcSourceInfo sourceInfo = (AcSourceInfo) this.extra;
                final Context contextFinal = this.context;
                // The request returns its response synchronously, so this job stays off the main
                // thread and publishes results with postValue.
                AcNetResponse<AcUserInfo, Object> response = AcUserInfoManager.requestUserInfo("usercenter", sourceInfo);
                if (response.isSuccess() && response.getData() != null) {
                    // Only the first successful load posts the raw user info to
                    // userInfoChangeLiveData; the flag is cleared first, so later refreshes skip
                    // this step.
                    if (viewModel.isFirstLoad) {
                        viewModel.isFirstLoad = false;
                        viewModel.userInfoChangeLiveData.postValue(response.getData());
                    }
                    LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- remote quest userinfo success");
                    viewModel.updateHeaderData(contextFinal, response.getData());
                    // This post happens after updateHeaderData has run with the new data.
                    viewModel.userInfoLiveData.postValue(viewModel.userInfo);
                    viewModel.refreshUi(contextFinal);
                } else {
                    LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- remote quest userinfo fail");
                }
                break;
        }
    }
}
