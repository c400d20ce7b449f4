/*
 * Auth flow for the 1Plus path chosen by AuthExecutor. createIntent queues a main-thread task and
 * returns the oversea op intent from the router-provided provider. This class does not override
 * onResult. Instead, PlusAuthResultObserver takes a PlusLoginAuthProcess and either calls its
 * startAuth or reports failure on it.
 */
package account.auth.flow;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import app.executor.AppExecutors;
import router.core.Router;
import tasks.LogoutTaskRunnable;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

public class PlusLoginAuthProcess extends AuthProcess<Object> {

    public PlusLoginAuthProcess(Context context, AuthRequestBean authRequest, BasicInfoBean basicInfo,
                                String pkgSignature, String callbackUri, String traceId, ResultReceiver receiver) {
        super(context, authRequest, basicInfo, pkgSignature, callbackUri, traceId, receiver);
    }

    @Override
    public Intent createIntent() {
        // The wait for the 1Plus auth result is registered on the main thread. It is queued
        // before the intent is built, whether or not building succeeds.
        AppExecutors.Holder.instance.mainThread().execute(new LogoutTaskRunnable(this, 1));
        // Any failure building the intent, including a null provider, is logged and yields null.
        // AuthExecutor still sends that null to the receiver as the intent.
        try {
            BizAppInfo bizAppInfo = new BizAppInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion(), authRequest.getAppId(), authRequest.getAppKey(), traceId);
            IDiffOverseaOpProvider opProvider = (IDiffOverseaOpProvider) Router.getInstance().buildPostcard("/diff_account_oversea/oversea_op").navigation();
            return opProvider.getOverseaOpIntent(new AcSourceInfo(bizAppInfo));
        } catch (Exception e) {
            android.support.v4.media.ArithmeticLogOutlines.logErrorWithMessage("getEntryIntent error: ", e, "Ac1PlusLoginAuthProcess");
        }
        return null;
    }
}
