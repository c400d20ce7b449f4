/*
 * Local configuration for the biometric login type. fillRequestParam decides whether an earlier
 * biometric login can be offered. Three conditions must hold: the device supports biometrics, a
 * last "biometrics" bind record exists, and the biometric API reports status -1007 for that
 * record's ssoid. When all three hold, the ssoid is put into the request map and into mLastSsoid.
 * isLocalSupport only reads mLastSsoid, so it returns true only after fillRequestParam has
 * succeeded on this same instance. The fragment, type id, icon and text are fixed values.
 */
package com.platform.account.sign.login.biometric.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.third.api.ThirdOauthManager;

import com.platform.account.third.api.interfaces.IBiometricApi;

import login.biometric.BiometricLoginFragment;

import biometric3.BiometricValidateHelper;

import java.util.Map;

import account.nearlog.LogUtil2;

@Keep
public class BiometricLoginLocalConfig implements ILoginRegisterLocalConfig {
    private static final String TAG = "BiometricLoginLocalConfig";
    private String mLastSsoid;
    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo,
            Map<String, Object> paramMap) {
        // The ssoid stays empty unless every check below passes. An empty value skips both the map
        // entry and the update of mLastSsoid.
        String ssoid = "";
        boolean isSupport = BiometricValidateHelper.isSupportBiometric(context, 15);
        if (!isSupport) {
            LogUtil2.logVerboseTagged("AcBiometricRepo", "getLastBiometricLoginSSOID isSupportBiometric false");
        } else {
            AcBiometricBindData acBiometricBindData = AcBiometricDbManager
                    .getLastBindRecord("biometrics");
            if (acBiometricBindData == null) {
                LogUtil2.logVerboseTagged("AcBiometricRepo", "getLastBiometricLoginSSOID getLastBindRecord null");
            } else {
                IBiometricApi biometricApi = ThirdOauthManager.getInstance(context)
                        .createBiometricApi();
                if (biometricApi != null) {
                    // Only the exact status -1007 accepts the ssoid. Any other status, or a null
                    // biometric API, leaves it empty.
                    long checkStatus = biometricApi.checkBiometricChange(
                            acBiometricBindData.getSsoid(), 15);
                    if (checkStatus == -1007) {
                        ssoid = acBiometricBindData.getSsoid();
                    }
                }
            }
        }
        // mLastSsoid is written only on success, so a non-empty value set by an earlier call
        // remains after a later call finds nothing.
        if (!TextUtils.isEmpty(ssoid)) {
            mLastSsoid = ssoid;
            paramMap.put("lastBiometricsSsoid", ssoid);
            LogUtil2.logInfoTagged(TAG, "fillRequestParam with last biometric login ssoid");
            LogUtil2.logUnflushed(TAG, "ssoid is " + ssoid);
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String sceneName) {
        return BiometricLoginFragment.class;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // A null or empty ssoid means no usable bind record was found, so this login type reports
        // no local support.
        if (TextUtils.isEmpty(mLastSsoid)) {
            LogUtil2.logWarningTagged(TAG, "isLocalSupport false: last ssoid is null");
            return false;
        }
        return true;
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.BIOMETRIC.getType();
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_biometric;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_biometric;
    }
}
