/*
 * Holds one parsed push message and answers questions about it: which message type it carries,
 * which login state it targets, and whether it fits the running build by brand, region, app
 * version and OS version. Each predicate calls equals on a constant, so a null field gives false
 * rather than an exception. The unsupported checks read process-wide values (runtime brand flags,
 * current region, installed version code, ROM version code) each time they are called. A caller
 * can therefore apply them as filters in any order before handling the message.
 */
package com.platform.usercenter.account.push;

import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.List;

@Keep
public class PushBody {

    private static final String TAG = "PushBody";

    private static final String BRAND_PUBLIC = "public";
    /**
     * The three brand names come from UCCommonXor8Provider once, at class load. brand is compared
     * with them by exact, case-sensitive match.
     */
    private static final String BRAND_RED = UCCommonXor8Provider.getBrandRed();
    private static final String BRAND_ORANGE = UCCommonXor8Provider.getBrandOrange();
    private static final String BRAND_GREEN = UCCommonXor8Provider.getBrandGreenUppercase();

    private static final String TYPE_MESSAGE_BOX = "MESSAGEBOX";
    private static final String TYPE_MESSAGE_WITHDRAW = "MESSAGE_WITHDRAW";
    //是否进行二次校验
    private static final String TYPE_VALIDATE_DEVICE = "VALIDATE_DEVICE";
    private static final String TYPE_ACCOUNT_CANCEL = "ACCOUNT_CANCEL";

    private static final String TYPE_ACCOUNT_UNUSUAL = "ACCOUNT_UNUSUAL";

    private static final String TYPE_RED_DOT_CENTER = "RED_DOT_CENTER";

    // 用户信息发生变更
    private static final String TYPE_USERINFO_REFRESH = "USER_INFO_CHANGE_NOTIFY";

    private static final String TYPE_USER_TRUSTED_DEVICE_VALIDATE = "USER_TRUSTED_DEVICE_VALIDATE";

    private static final String KEY_ALL = "ALL";
    private static final String KEY_NOLOGIN = "NOLOGIN";
    private static final String KEY_LOGINED = "LOGIN";

    /**
     * 消息类型
     */
    public String pushType;
    /**
     * 品牌类型
     */
    public String brand;

    /**
     * Target login state is ALL, LOGIN or NOLOGIN, read by ignoreLoginStatus, needLoginStatus and
     * shouldNotLogin. Any other value, including null, makes all three return false.
     */
    public String loginStatus;

    /**
     * 使用区域
     */
    public List<String> countries;

    /**
     * 消息类型附属数据对象
     */
    public Object pushContent;

    /**
     * 需要二次验证的用户密钥
     */
    public String relatedSsoid;

    /**
     * 支持的最小OS版本
     */
    public int minOsRomVersion;
    /**
     * 支持的最小APP版本
     */
    public int minAppVersion;

    public boolean isAccountUnusual() {
        return TYPE_ACCOUNT_UNUSUAL.equals(pushType);
    }

    public boolean isRedDotCenter() {
        return TYPE_RED_DOT_CENTER.equals(pushType);
    }

    public boolean isUserInfoRefresh() {
        return TYPE_USERINFO_REFRESH.equals(pushType);
    }

    public boolean isAccountCancelType() {
        return TYPE_ACCOUNT_CANCEL.equals(pushType);
    }

    public boolean ignoreLoginStatus() {
        return KEY_ALL.equals(loginStatus);
    }

    public boolean needLoginStatus() {
        return KEY_LOGINED.equals(loginStatus);
    }

    public boolean shouldNotLogin() {
        return KEY_NOLOGIN.equals(loginStatus);
    }

    public boolean isMsgBoxType() {
        return TYPE_MESSAGE_BOX.equals(pushType);
    }

    /**
     * Static form of the instance check, for callers holding only a type string; null gives false.
     */
    public static boolean isMsgBoxType(String pushType) {
        return TYPE_MESSAGE_BOX.equals(pushType);
    }

    public boolean isBrandRed() {
        return BRAND_RED.equals(brand);
    }

    public boolean isBrandOrange() {
        return BRAND_ORANGE.equals(brand);
    }

    public boolean isBrandGreen() {
        return BRAND_GREEN.equals(brand);
    }

    public boolean isBrandPublic() {
        return BRAND_PUBLIC.equals(brand);
    }

    public boolean isValidateDeviceType() {
        return TYPE_VALIDATE_DEVICE.equals(pushType);
    }

    public boolean isValidateTrustedType() {
        return TYPE_USER_TRUSTED_DEVICE_VALIDATE.equals(pushType);
    }

    public boolean isMsgWithdrawType() {
        return TYPE_MESSAGE_WITHDRAW.equals(pushType);
    }

    /**
     * Returns false (supported) for public, for red or orange when the matching runtime flag is
     * set, for green when the runtime is neither red nor orange, and for a null or empty brand.
     * Any other value returns true; for example, red on an orange runtime, or an unknown brand
     * string.
     */
    public boolean isBrandUnsupport() {

        if(isBrandPublic()){
            return false;
        }

        if(isBrandRed() && UCRuntimeEnvironment.isRed){
            return false;
        }

        if(isBrandOrange() && UCRuntimeEnvironment.isOrange){
            return false;
        }

        if(isBrandGreen() && !UCRuntimeEnvironment.isOrange && !UCRuntimeEnvironment.isRed){
            return false;
        }

        if(TextUtils.isEmpty(brand)){
            return false;

        }

        return true;
    }

    /**
     * A null or empty list means no region limit. Otherwise the device's current region must
     * appear in the list, matched with List.contains.
     */
    boolean isCountriesUnSupport(){
        if(Lists.isNullOrEmpty(countries) || countries.contains(UCDeviceInfoUtil.getCurRegion())){
            return false;
        }
        return true;
    }

    /**
     * Zero means no minimum. For example, minAppVersion 500 against installed version code 480
     * gives true, while 480 against 500 gives false.
     */
    public boolean isMinAppVersionUnsupport(){
        if(minAppVersion!=0 && minAppVersion> ApkInfoHelper.getVersionCode(BaseApp.mContext)){
            return true;
        }
        return false;
    }

    /**
     * Same rule as the app check, compared against UCRuntimeEnvironment.mRomVersionCode: zero
     * disables it, and an equal value counts as supported.
     */
    public boolean isOsVersionUnsupport(){
        if(minOsRomVersion!=0 && minOsRomVersion> UCRuntimeEnvironment.mRomVersionCode){
            return true;
        }
        return false;
    }
}
