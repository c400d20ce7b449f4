/*
 * Decides whether the signed-in account may be cleared for a calling package. loadConfig reads two
 * config values: a JSON list of package names with version ranges, which sets packageMatched when
 * the caller's name and installed version match an entry, and a numeric threshold stored in
 * ssoidBetween. isClearable then reads the current user id and the stored account status. It
 * returns true only for a FREE_PWD account whose id ends in two digits no greater than the
 * threshold, and only while packageMatched holds. Call loadConfig first; otherwise both fields
 * keep their defaults of false and 0.
 */
package cysalia;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.usercenter.ui.cysalia.CysaLiaPackage;

import java.util.ArrayList;

import app.config.ConfigRepository;
import app.env.PackageUtils;
import app.util4.StringUtils;
import app.common.io.SdkVersionUtil;
import account.nearlog.LogUtil2;
import router.core.Router;

/**
 * 清除NP账号的策略
 */
public class CysaLiaAccountStrategy {

    public interface CysaLiaCallback {
        void onSuccess();

        void onFail();

        void onIgnore();
    }

    /**
     * 是否与清除NP的业务方相匹配（包名相同且版本在配置范围内）
     */
    public boolean packageMatched;

    /**
     * ssoid后两位不大于该值时才可清除
     */
    public int ssoidBetween;

    public void loadConfig(Context context, String packageName) {
        int versionCode = PackageUtils.getVersionCode(context, packageName);
        String configJsonStr = ConfigRepository.SingletonHolder.instance.readConfig("key_np_business_pkg",
                "[{\"packageName\":\"com.example.themestore\",\"versionRegex\":\"[0,0]\"},{\"packageName\":\"com.example.alt.themestore\",\"versionRegex\":\"[0,0]\"}]",
                String.class);
        ArrayList<CysaLiaPackage> cysaLiaPackageList = null;
        // A parse failure is swallowed and leaves the list null, which is logged below and ends
        // the method before any package is checked.
        try {
            Gson gson = new Gson();
            cysaLiaPackageList = gson.fromJson(configJsonStr, new com.google.gson.reflect.TypeToken<ArrayList<CysaLiaPackage>>() {
            }.getType());
        } catch (Throwable e) {
            //ignore parse error
        }
        // The threshold is parsed before the null-list check, so it is updated even when the
        // package JSON fails to parse.
        String intervalStr = ConfigRepository.SingletonHolder.instance.readConfig("key_np_ssoid_between", "-1", String.class);
        ssoidBetween = Integer.valueOf(intervalStr);
        if (cysaLiaPackageList == null) {
            LogUtil2.logInfoTagged("CysaLiaAccountStrategy", "json syntax err");
            return;
        }

        // Entries that are null or have no packageName are skipped. The flag is only ever set to
        // true here, never back to false, so a match from an earlier call persists.
        for (CysaLiaPackage cysaLiaPackage : cysaLiaPackageList) {
            if (cysaLiaPackage == null || TextUtils.isEmpty(cysaLiaPackage.packageName)) {
                continue;
            }
            if (cysaLiaPackage.packageName.equals(packageName) && SdkVersionUtil.isInRange(versionCode, cysaLiaPackage.versionRegex)) {
                packageMatched = true;
            }
        }
    }

    public boolean isClearable() {
        String ssoid = null;
        try {
            //获取用户中心的用户信息
            ICoreProvider iCoreService = Router.getInstance().getService(ICoreProvider.class);
            if (iCoreService == null) {
                throw new ComponentException(ICoreProvider.class.getSimpleName() + "is not express");
            }
            ssoid = iCoreService.getDbUserInfo().ssoid;
        } catch (ComponentException e) {
            LogUtil2.logWarningTagged("CysaLiaAccountStrategy", e.getMessage());
        }

        // A null ssoid covers both a user with no id and a missing ICoreProvider, whose
        // ComponentException is caught above.
        if (StringUtils.isNullOrEmpty(ssoid)) {
            LogUtil2.logInfoTagged("CysaLiaAccountStrategy", "no login");
            return false;
        }

        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        AcUserInfo acUserInfo = null;
        if (primaryTokenInfo == null) {
            LogUtil2.logWarningTagged("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
        } else {
            acUserInfo = AcUserInfoDbManager.queryUserInfo(primaryTokenInfo.getSsoid());
        }
        // A missing token or user record yields an empty status, which fails the FREE_PWD test and
        // returns false; only a record whose getStatus returns null takes the early return.
        String status = acUserInfo == null ? "" : acUserInfo.getStatus();

        boolean isClear = false;
        if (status == null) {
            return false;
        }
        if ("FREE_PWD".equals(status)) {
            // The last two characters of the resulting string are parsed as an int. For example,
            // an id ending in 37 gives 37, which passes only when ssoidBetween is at least 37 and
            // packageMatched is true, while a threshold of -1 rejects every ending from 00 to 99.
            ssoid = android.support.v4.media.session.BundleLogOutlines.concat("00", ssoid);
            //取ssoid后两位
            int ssoidBetweenInt = Integer.valueOf(ssoid.substring(ssoid.length() - 2));
            if (ssoidBetweenInt <= ssoidBetween && packageMatched) {
                isClear = true;
            }
        }
        return isClear;
    }

}
