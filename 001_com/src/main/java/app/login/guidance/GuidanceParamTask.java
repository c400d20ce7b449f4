/*
 * Builds the AcGuidanceParam that starts the guidance flow, as the value this ComputeLiveData
 * computes. It uses the signed-in account's data and the tokens held for the requesting package.
 * The result is null when the token record is missing or any required token is empty. Otherwise
 * one of three param kinds is chosen from the login source and the loginProcess flag.
 */
package app.login.guidance;

import android.support.v4.media.RouteLogOutlines;
import android.support.v4.media.StringBuilderOutlines;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.AcRegisterGuidanceParam;
import com.platform.account.token.manager.AcTokenManager;

import account.nearlog.AccountUtils;
import app.livedata.ComputeLiveData;

public class GuidanceParamTask extends ComputeLiveData<AcGuidanceParam> {

    public final LoginRegisterSourceInfo loginSourceInfo;
    public final String sourceTag;
    /**
     * Copied onto every param that gets built; when true, it rules out the register param.
     */
    public final boolean loginProcess;

    public GuidanceParamTask(LoginRegisterSourceInfo loginRegisterSourceInfo, String sourceTag, boolean loginProcess) {
        this.loginSourceInfo = loginRegisterSourceInfo;
        this.sourceTag = sourceTag;
        this.loginProcess = loginProcess;
    }

    @Override
    public AcGuidanceParam compute() {
        // The provider found at this route and its user info are dereferenced without checks, so
        // both must be present.
        ICoreProvider coreProvider = (ICoreProvider) RouteLogOutlines.findProvider("/acDataCenter/DataCenterProvider");
        AcDbUserInfo dbUserInfo = coreProvider.getDbUserInfo();
        String accessToken = coreProvider.getAccessToken();
        String ssoid = dbUserInfo.ssoid;
        String accountName = dbUserInfo.accountName;
        // The token record is looked up by the requesting app's package name.
        AcPrimaryAndSecondaryToken primaryAndSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(this.loginSourceInfo.getPackageName());
        AcGuidanceParam guidanceParam = null;
        // No record for the package: the package name is logged and null is returned.
        if (primaryAndSecondaryToken == null) {
            AccountUtils.logInfoWithSource("AcGuidanceChainHelper", this.loginSourceInfo, StringBuilderOutlines.newBuilder("getGuidanceParam acPrimaryAndSecondaryToken == null， reqPkgName = ").append(this.loginSourceInfo.getPackageName()).toString());
        } else {
            String secondaryToken = primaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
            String primaryToken = coreProvider.getPrimaryToken();
            // All three tokens must be non-empty; otherwise the emptiness of each one is logged
            // and null is returned.
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(secondaryToken) || TextUtils.isEmpty(primaryToken)) {
                AccountUtils.logInfoWithSource("AcGuidanceChainHelper", this.loginSourceInfo, "accessToken is empty = " + TextUtils.isEmpty(accessToken) + " secondaryLiveData is empty = " + TextUtils.isEmpty(secondaryToken) + " primaryToken is empty = " + TextUtils.isEmpty(primaryToken));
            } else {
                // A boot source wins over the other checks. Example: not from boot, loginProcess
                // true and a quick register extra present still gives the normal param, because
                // the register param needs loginProcess false.
                if (this.loginSourceInfo.isFromBoot()) {
                    guidanceParam = AcGuidanceParam.getBootParam(ssoid, accessToken, secondaryToken, primaryToken, this.loginSourceInfo.getPackageName(), accountName, this.loginSourceInfo, this.sourceTag);
                } else if (!this.loginProcess && this.loginSourceInfo.getLoginExtra().getQuickRegisterExtra() != null) {
                    // The register param wraps the quick register extra's messenger.
                    guidanceParam = AcGuidanceParam.getRegisterParam(ssoid, accessToken, secondaryToken, primaryToken, this.loginSourceInfo.getPackageName(), accountName, new AcRegisterGuidanceParam(this.loginSourceInfo.getLoginExtra().getQuickRegisterExtra().getMessenger()), this.loginSourceInfo, this.sourceTag);
                } else {
                    guidanceParam = AcGuidanceParam.getNormalParam(ssoid, accessToken, secondaryToken, primaryToken, this.loginSourceInfo.getPackageName(), accountName, this.loginSourceInfo, this.sourceTag);
                }
                guidanceParam.setLoginProcess(this.loginProcess);
            }
        }
        return guidanceParam;
    }
}
