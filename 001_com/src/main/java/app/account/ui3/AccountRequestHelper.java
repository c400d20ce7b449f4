/*
 * Checks connectivity, then starts an AgreementUrlTask for the given agreement scene and type and
 * hands its LiveData to a DispatchObserver in mode 0, which opens the returned URL in a web view
 * or shows the error as a toast. With no network only a toast is shown and no task is created.
 */
package app.account.ui3;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;

import app.config.AgreementUrlTask;
import app.config.ConfigRepository;
import app.common.io.NetworkUtil;
import app.common.ui.ToastUtils;

public class AccountRequestHelper {

    // requests the url and opens it through DispatchObserver type 0
    public static void observeRequest(
            Context context, String userAgreementSceneId,
            String type,
            LifecycleOwner owner
    ) {
        // check network
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.show(
                    context, R.string.ac_string_network_status_tips_no_connect
            );
            return;
        }
        ConfigRepository configRepository = ConfigRepository.SingletonHolder.instance;
        // The context must really be an Activity: an application or service context makes this
        // cast throw ClassCastException.
        AcSourceInfo sourceInfo = AcSourceInfo
                .getByActivity((Activity) context);
        AgreementUrlTask task = new AgreementUrlTask(
                configRepository, userAgreementSceneId, type, sourceInfo
        );

        // Observation is tied to the owner's lifecycle, so a result that arrives after the owner
        // is destroyed is dropped.
        task.getLiveData()
                .observe(owner, new DispatchObserver(context, 0));
    }

}
