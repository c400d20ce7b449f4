/*
 * Transparent activity that follows the user-centre login state and reports an op authorisation
 * outcome on the "EVENT_TYPE_OP_AUTH" event bus channel. onCreate looks up IUserCenterProvider
 * through the router and hands its login-state LiveData to a ResultObserver. If the provider is
 * missing, it posts failure and closes at once. onAuthSuccess posts TRUE and finishes, while
 * onAuthFailed only posts FALSE and leaves closing to abortExit.
 */
package com.platform.account.oversea.oneplus.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.userinfo.table.AcOpAuthInfo;
import com.platform.account.support.ui.AcBaseBizActivity;

import app.family.ui.ResultObserver;

import auth.task.AuthTaskViewModel;

import java.util.List;

import app.livedata.EventBus;

import account.nearlog.LogUtil2;

import router.core.Router;

import support.BroadcastHandler;

public class OpAuthContainerActivity extends AcBaseBizActivity {

    public static final int DEFAULT_STATUS = 0;

    public AuthTaskViewModel viewModel;
    public List<AcOpAuthInfo> authInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colour 0 is fully transparent, so nothing of the container shows.
        mListContainer.setBackgroundColor(0);
        viewModel = new ViewModelProvider(this).get(AuthTaskViewModel.class);
        IUserCenterProvider iUserCenter = null;
        try {
            // A missing service is turned into a ComponentException and caught, which leaves
            // iUserCenter null for the fallback branch below.
            IProvider provider = (IProvider) Router.getInstance().getService(IUserCenterProvider.class);
            if (provider == null) {
                throw new ComponentException(IUserCenterProvider.class.getSimpleName() + "is not express");
            }
            iUserCenter = (IUserCenterProvider) provider;
        } catch (ComponentException exception) {
        }

        if (iUserCenter != null) {
            iUserCenter.getUserCenterLoginState(this).observe(this, new ResultObserver(this,
                    4));
        } else {
            LogUtil2.logWarningTagged("OpAuthContainerActivity", "provider is null");
            // The failure event is posted before the screen closes, so listeners on the channel
            // learn the outcome.
            onAuthFailed(1000, "");
            abortExit(1000);
        }

    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    public final void abortExit(int code) {
        LogUtil2.logWarningTagged("OpAuthContainerActivity", "abortExit::An error occurred:" + code);
        finish();
    }

    public final void onAuthSuccess() {
        LogUtil2.logInfoTagged("OpAuthContainerActivity", "success");
        EventBus.Holder.INSTANCE.with("EVENT_TYPE_OP_AUTH").postValue(Boolean.TRUE);
        finish();
    }

    public final void onAuthFailed(int code, String error) {
        LogUtil2.logInfoTagged("OpAuthContainerActivity", "auth fail,code=" + code + ",error=" + error);
        // This does not finish the activity; in onCreate it is followed by abortExit.
        EventBus.Holder.INSTANCE.with("EVENT_TYPE_OP_AUTH").postValue(Boolean.FALSE);
    }

    @Override
    public List<BroadcastHandler> createHandlers() {
        return null;
    }
}
