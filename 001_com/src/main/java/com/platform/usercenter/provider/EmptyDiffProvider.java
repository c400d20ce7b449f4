package com.platform.usercenter.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IFindPhone;
import com.platform.usercenter.basic.utils.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.dialog.PrivacyInfoDialogConfig;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * No-op IDiffProvider. Only getBasicParams and isShowRegisterPrivacyInfo read real runtime state.
 */
public class EmptyDiffProvider implements IDiffProvider {

    @Nullable
    @Override
    public Object getBasicParams() {
        return new BasicParams(UCRuntimeEnvironment.sIsExp, UCDeviceInfoUtil.getCurRegion());
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isShowRegisterPrivacyInfo() {
        // Always false when sIsExp is set; otherwise the result follows the privacy dialog config.
        return !UCRuntimeEnvironment.sIsExp && PrivacyInfoDialogConfig.checkShowPrivacyInfoDialog();
    }

    @NonNull
    @Override
    public IFindPhone getFindPhone(@NonNull Lifecycle lifecycle) {
        // The lifecycle is not used. Each call builds a new IFindPhone whose LiveData already
        // holds a value.
        return new IFindPhone() {
            @NonNull
            @Override
            public MutableLiveData<Resource<Integer>> bind() {
                return new MutableLiveData<>(Empty.EMPTY);
            }

            @NonNull
            @Override
            public MutableLiveData<String> noticeClose(@NonNull String s) {
                return new MutableLiveData<>("");
            }
        };
    }


    @Override
    public void refreshTicket() {
    }

    @Nullable
    @Override
    public Intent getLogoutIntent(@NonNull Context context, boolean isLogout) {
        // Never returns null despite @Nullable; the result is an empty Intent with no component or
        // action.
        return new Intent();
    }

    @NonNull
    @Override
    public LiveData<Resource<String>> refreshAllToken(@NonNull Context context, @Nullable String ssoid, @Nullable String
            userAuthToken, @Nullable String idToken, @NonNull String appId) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public void startActivity(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @NonNull
    @Override
    public LiveData<Boolean> cta(@NonNull FragmentActivity activity) {
        return AbsentLiveData.create(Boolean.FALSE);
    }

    @Override
    public boolean isOpenSdk() {
        return false;
    }

    @NonNull
    @Override
    public Resource<String> refreshAllTokenSync(@NonNull Context context, @Nullable String accessToken, @Nullable String refreshToken, @Nullable String idToken, @Nullable String ticket, @NonNull String appId) {
        // Returned directly, without a LiveData wrapper.
        return Empty.EMPTY;
    }

    @NonNull
    @Override
    public String[] needPackInfo() {
        // The array holds one empty string, so its length is 1 rather than 0.
        return new String[]{""};
    }
}
