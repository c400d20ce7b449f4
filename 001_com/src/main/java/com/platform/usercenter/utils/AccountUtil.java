/*
 * Assorted account helpers. They read the current region and open-SDK mode from the routed
 * IDiffProvider, check disabled areas and EU tips from config, read fold and magic-window state,
 * and format a country code with a phone number for RTL locales. Two of them copy the typed
 * country code and phone between SessionViewModel and the username field.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.config.entity.RegisterConfigEntity;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;

import java.util.List;
import java.util.Locale;

@IgnoreTrace
public class AccountUtil {
    public static final long DELAY_TIME = 300;

    public static String getCurRegion() {
        try {
            // Returns null when the provider lookup throws ComponentException.
            return ((BasicParams) HtClient.get().getComponentService().getProvider(IDiffProvider.class).getBasicParams()).getCurrentArea();
        } catch (ComponentException ignored) {
        }
        return null;
    }

    /**
     *  是否是禁用区
     */
    public static boolean isDisableArea(){
        String regionMarker = UCDeviceInfoUtil.getRegionMark();
        try {
            // The config is a JSON array of region marks; with the empty default, Gson returns
            // null, so the check yields false.
            String config = UcConfigManager.getInstance().getValue("disableArea","",String.class);
            List<String> areas = new Gson().fromJson(config,new TypeToken<List<String>>(){}.getType());
            if(areas != null && !areas.isEmpty()){
                for (String area : areas) {
                    // Exact, case-sensitive match against the device region mark; a null mark
                    // throws inside the try and also yields false.
                    if(regionMarker.equals(area)){
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
        return false;
    }

    public static boolean isEU(String explain) {
        RegisterConfigEntity.RegisterConfigResult configResult = EUConfigurations.getRegisterConfig();
        // Only export builds with a loaded register config consult needInstructionsTips.
        return UCRuntimeEnvironment.sIsExp && configResult != null && configResult.needInstructionsTips(explain);
    }

    public static boolean isMagicWindows(Context context) {
        // Looks for a marker text inside the configuration's string form rather than reading a
        // typed field.
        return context.getResources().getConfiguration().toString().contains("oplus-magic-windows");
    }

    public static boolean isOpen() {
        boolean isOpen = false;
        try {
            isOpen = ARouter.getInstance()
                    .navigation(IDiffProvider.class).isOpenSdk();
            // Same as AccountConstUtil.isOpen, but reported under the Login labels.
            ARouterProviderInjector.injectApiInvoke(isOpen, "Account", "Login", "AccountUtil", "IDiffProvider", "isOpenSdk", false);
        } catch (Exception exception) {
            // ignore
        }
        return isOpen;
    }

    public static boolean isScreenFold(Context context) {
        // Fold mode "0" means folded and "1" means unfolded; any other value makes both checks
        // false.
        return "0".equals(UCDeviceInfoUtil.getFoldMode(context));
    }

    public static boolean isScreenUnfold(Context context) {
        return "1".equals(UCDeviceInfoUtil.getFoldMode(context));
    }

    /**
     * 国家码连接电话号码，返回"国家码 电话号码"
     * RTL语言下交换两者顺序，并使用[rtlString]保证正常的对齐显示
     * @param phoneNumber 手机号(后缀)
     * @param countryCode 国家码
     */
    public static String joinMobileCountryCallingCode(String phoneNumber, String countryCode){
        int directionality = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isRtl = directionality == View.LAYOUT_DIRECTION_RTL ; //是否RTL语言
        String head = countryCode;
        String tail = phoneNumber;
        // Example: code "86" and phone "123" give "86 123"; in an RTL locale they give the
        // bidi-wrapped "123" and then "86". If either is empty no swap happens, e.g. an empty code
        // gives " 123".
        if (isRtl && !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(phoneNumber)) {
            head = rtlString(phoneNumber);
            tail = rtlString(countryCode);
        }
        return head + " " + tail;
    }

    /**
     * RTL-LTR 之间的转换
     * rtlString 一般用于起始字母为 RTL时，显示与左边右边的数字相对齐的问题
     */
    public static String rtlString(String source){
        int directionality = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isRtl = directionality == View.LAYOUT_DIRECTION_RTL ; //是否RTL语言
        // BidiFormatter wraps the text in directional marks so the digits keep their order next to
        // RTL text; LTR locales get the source unchanged.
        return isRtl ? BidiFormatter.getInstance().unicodeWrap(source) : source;

    }

    public static boolean restoreUserNameIfNecessary(AccountUserNameEditText usernameEt, SessionViewModel mSession) {
        return restoreUserNameIfNecessary(usernameEt, mSession, false);
    }

    public static boolean restoreUserNameIfNecessary(AccountUserNameEditText usernameEt, SessionViewModel mSession, Boolean clearNotInSession) {
        // Each session value is written back only if it is non-empty, so an empty session leaves
        // the field's current text.
        if (!TextUtils.isEmpty(mSession.mInputCountryCode)) {
            usernameEt.setCountryCodeText(mSession.mInputCountryCode);
        }
        if (!TextUtils.isEmpty(mSession.mInputPhone)) {
            usernameEt.setUsernameText(mSession.mInputPhone);
        }
        // True when at least one of the two values was restored.
        return !TextUtils.isEmpty(mSession.mInputCountryCode) || !TextUtils.isEmpty(mSession.mInputPhone);
    }

    /**
     * 保存国家码
     */
    public static void saveInputCountryCode(String countryCode, SessionViewModel mSession) {
        // Stored on the session so restoreUserNameIfNecessary can put it back later.
        mSession.mInputCountryCode = countryCode;
    }

    /**
     * 保存输入的手机号
     */
    public static void saveInputPhone(String phone, SessionViewModel mSession) {
        // Read back into the username field by restoreUserNameIfNecessary.
        mSession.mInputPhone = phone;
    }


}
