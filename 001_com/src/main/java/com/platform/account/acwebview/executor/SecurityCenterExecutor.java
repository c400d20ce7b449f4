/*
 * Gathers a security snapshot of the device for the page: SIM phone numbers, whether the
 * find-phone switch is on, a biometric-change flag and whether the screen lock is unsecured. The
 * scan runs on the background executor and fills one map that is sent to the page as a single JSON
 * object. The three boolean checks each fall back to false on the errors they catch, so such an
 * error does not stop the other checks. A missing activity ends the scan early with a failure
 * instead of a map.
 */
package com.platform.account.acwebview.executor;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import account.nearlog.LogUtil2;
import app.common.io.TelephonyManagerUtils;
import app.executor.AppExecutors;
import app.install.CloudPackages;
import app.util4.JsonUtils;
import com.platform.account.third.api.interfaces.IBiometricApi;
import router.core.Router;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 接口功能： 安全中心扫描接口
 *  H5数据返回格式  {"simCardMobile": "100XXXX0000","findPhoneOpen": true,"biometricClear": false,"lockScreenClear": true}
 *  simCardMobile  多个手机号用逗号隔开
 *  findPhoneOpen     查找手机是否开启 true false
 *  biometricClear  true false
 *  lockScreenClear 锁屏未设置安全锁 true false
 *
 */
@JsApi(product = "account",
        method = "scanSecurityResult"
)
@Keep
public class SecurityCenterExecutor extends BaseJsApiExecutor {
    private static final String TAG = "SecurityCenterExecutor";
    /**
     * Name of the secure setting read by isFindPhoneOpen; only the value 1 counts as on.
     */
    private static final String FIND_PHONE_SWITCH = "findmyphone_switch";

    @Override
    public void handleJsApi(JsApiHost hybridWrapper, ApiArguments jsApiObject, final ApiCallback callback) {
        LogUtil2.logInfoTagged(TAG,"scanSecurityResult");
        // simCardMobile  findPhoneOpen  biometricClear   lockScreenClear
        // Enter worker thread
        AppExecutors.Holder.instance.backgroundExecutor.execute(
                () -> runSecurityScan(hybridWrapper, callback)
        );

    }

    /**
     * Runs off the main thread. A missing activity answers with fail(3, ...), and otherwise the
     * page gets the collected map through callback.success.
     */
    void runSecurityScan(JsApiHost hybridWrapper, ApiCallback callback) {
        FragmentActivity activity = hybridWrapper.getActivity();
        if (activity == null) {
            callback.fail(3, "fragment.getActivity is null");
            return;
        }
        // The keys match the response format in the class comment; JSONObject takes the String and
        // Boolean values as they are.
        HashMap<String, Object> mDeviceMap = new HashMap<>();
        mDeviceMap.put("simCardMobile", getSimCardMobile());
        mDeviceMap.put("findPhoneOpen", isFindPhoneOpen(hybridWrapper.getActivity()));
        mDeviceMap.put("biometricClear", isBiometricChange(hybridWrapper.getActivity()));
        mDeviceMap.put("lockScreenClear", isLockScreen(hybridWrapper.getActivity()));
        LogUtil2.logInfoTagged(TAG,"scanSecurityResult json=" + JsonUtils.toJson(mDeviceMap));
        callback.success(new JSONObject(mDeviceMap));
    }



    /**
     * Get SIM card mobile.
     *
     */
    private String getSimCardMobile() {
        StringBuilder phoneStr = new StringBuilder();
        List<LocalSimCardBean> simInfoList = TelephonyManagerUtils.getLocalSimCards(-1);
        for (LocalSimCardBean simInfo : simInfoList) {
            // Blank numbers are skipped, so SIMs with "123" and "" give "123" rather than "123,".
            if ((simInfo != null) && (!TextUtils.isEmpty(simInfo.mPhone.trim()))) {
                phoneStr.append(simInfo.mPhone).append(",");
            }
        }
        String result = phoneStr.toString();
        // Drops the trailing comma, so "123,456," becomes "123,456". With no numbers, the empty
        // string is returned.
        if (result.length() > 1) {
            return result.substring(0, result.length() - 1);
        }
        return phoneStr.toString();
    }

    /**
     * Is biometric change.
     *
     */
    private boolean isBiometricChange(FragmentActivity activity) {
        ICoreProvider provider = Router.getInstance().getService(ICoreProvider.class);
        if (provider == null) {
            return false;
        }
        try {
            String usrId = provider.getDbUserInfo().ssoid;
            boolean changed = false;
            // Without a signed-in user id, the check is skipped and the flag stays false.
            if (!TextUtils.isEmpty(usrId)) {
                IBiometricApi biometricApi =  ThirdOauthManager.getInstance(activity).createBiometricApi();
                if (biometricApi != null) {
                    // Any result other than -1007 is reported as changed.
                    changed = biometricApi.checkBiometricChange(usrId, 15) != -1007;
                }
            }
            return changed;
        } catch (Exception e) {
            LogUtil2.logInfoTagged(TAG,"isBiometricChange error=" + e.getMessage());
            return false;
        }
    }

    /**
     * Is find phone open.
     *
     */
    private boolean isFindPhoneOpen(Context context) {
        String packageName = CloudPackages.key3;
        boolean isPkgInstalled;
        // getPackageInfo throws when the package is not installed, and that returns false before
        // the setting is read.
        try {
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            isPkgInstalled = true;
        } catch (Exception e) {
            isPkgInstalled = false;
        }
        if (!isPkgInstalled) {
            return false;
        }

        // Stays 0 when the setting does not exist, which reports the switch as off.
        int switchOn = 0;
        try {
            switchOn = Settings.Secure.getInt(context.getContentResolver(),
                    FIND_PHONE_SWITCH);
        } catch (Settings.SettingNotFoundException snfe) {
            LogUtil2.logWarningTagged(TAG,"isFindPhoneOpen switchOn=0");
        }

        return (1 == switchOn);
    }

    /**
     * Is lock screen.
     *
     */
    private boolean isLockScreen(Context context) {
        boolean isClose;
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            isClose = keyguardManager.isKeyguardSecure();
            // Inverted because the response field is true when no secure lock is set; on error,
            // false is reported.
            isClose = !isClose;
        } catch (Exception e) {
            isClose = false;
            LogUtil2.logInfoTagged(TAG,"isLockScreen error=" + e.getMessage());
        }
        return isClose;
    }
}
