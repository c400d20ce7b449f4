/*
 * Runs one of two jobs, chosen by kind, and casts first, second and third to what that job needs.
 * Kind 4 runs the third-party bind check through the shared Retrofit helper, waits for its
 * response on the running thread, and posts the result to the view model's LiveData. Kind 5 builds
 * a content observer bound to the main looper, stores it on the view model and registers it for a
 * provider URI. Any other kind throws.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.platform.account.base.data.AcSourceInfo;

import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.sign.third.bean.ThirdBindCheckData;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;

import account.net.RetrofitCallHelper;
import account.usercenter.FingerprintSwitchObserver;
import account.usercenter.UserCenterViewModel;
import loginregister2.LoginRegisterErrors;
import validcode.SendValidCodeViewModel;

/** A posted task of one kind, on the three objects its caller gives. */
public final class f_2 implements Runnable {
    /**
     * The view model in both branches: a SendValidCodeViewModel for 4, a UserCenterViewModel for
     * 5.
     */
    public final Object first;
    /**
     * A ThirdBindStartParam for kind 4 and a Context for kind 5.
     */
    public final Object second;
    /**
     * An AcSourceInfo in both branches.
     */
    public final Object third;
    /**
     * Picks the branch in run; only 4 and 5 are handled.
     */
    public final int kind;

    public f_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: { // ThirdBindCheckPresenter: the third-party bind check, its result to the view model it observes
                SendValidCodeViewModel viewModel = (SendValidCodeViewModel) first;
                RetrofitCallHelper callHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
                AcNetResponse<ThirdBindCheckData, Object> response = callHelper.executeWithInfo(callHelper.createService(LoginRegisterNetService.class)
                        .thirdBindCheck(new HashMap<>(), ((ThirdBindStartParam) second).getThirdBindCheckRequest()), (AcSourceInfo) third);
                // There are three outcomes: a failed response becomes the chain session's
                // conversion of checkHttpFail; a success with null data gets checkHttpDataNull;
                // only a success with data carries that data. postValue can be called from a
                // background thread.
                viewModel.thirdBindCheckResult.postValue(!response.isSuccess() ? new ThirdBindCheckResult(viewModel.chainSession.convertError(LoginRegisterErrors.checkHttpFail, response), null)
                        : response.getData() == null ? new ThirdBindCheckResult(LoginRegisterErrors.checkHttpDataNull, null)
                        : new ThirdBindCheckResult(LoginRegisterErrors.success, response.getData()));
                return;
            }
            case 5: { // the find-phone switch is watched, so the user centre refreshes its state
                UserCenterViewModel viewModel = (UserCenterViewModel) first;
                Context context = (Context) second;
                // The Handler is tied to the main looper, so the observer's callbacks land on the
                // main thread whatever thread runs this task.
                viewModel.contentObserver = new FingerprintSwitchObserver(viewModel, new Handler(Looper.getMainLooper()), context, (AcSourceInfo) third);
                // true also reports changes to URIs below this one.
                context.getContentResolver().registerContentObserver(
                        Uri.parse("content://com.coloros.findmyphone.provider.SharedProvider"), true, viewModel.contentObserver);
                return;
            }
            default:
                // A kind other than 4 or 5 means the caller paired the wrong kind with this task.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
