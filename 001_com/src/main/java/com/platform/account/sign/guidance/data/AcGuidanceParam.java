/*
 * Parameters for starting a guidance chain after sign-in: tokens, ssoid, the requesting package,
 * the account name, source info and a chainType. The private constructor means instances come from
 * the three factories, and each factory fixes chainType to the BOOT, LOGIN_SUCCESS or
 * QUICK_REGISTER type. Only getRegisterParam also attaches registerGuidanceParam. isLoginProcess
 * starts false and changes only through its setter. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.platform.account.sign.guidance.data;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginGuidanceTypeId;

@Keep
public class AcGuidanceParam implements IChainStartParam {
    /**
     * Set only by the constructor and exposed only through its getter, so it cannot change after
     * creation.
     */
    private String loginRegisterTypeId;
    public String primaryToken;
    public String secondaryToken;
    public String accessToken;
    public String ssoid;
    public String reqPackageName;
    public String accountName;
    public String chainType;
    public LoginRegisterSourceInfo sourceInfo;
    /**
     * Null unless the instance was made by getRegisterParam.
     */
    public AcRegisterGuidanceParam registerGuidanceParam;
    private boolean isLoginProcess;

    /**
     * The token parameters come in the order ssoid, accessToken, secondaryToken, primaryToken,
     * which is the reverse of the field order. All are Strings, so swapped arguments still
     * compile. Callers of the factories must keep this order.
     */
    private AcGuidanceParam(String ssoid, String accessToken, String secondaryToken, String primaryToken,
                            String reqPackageName, String accountName, String chainType, LoginRegisterSourceInfo sourceInfo,
                            String loginRegisterTypeId) {
        this.ssoid = ssoid;
        this.accessToken = accessToken;
        this.secondaryToken = secondaryToken;
        this.primaryToken = primaryToken;
        this.reqPackageName = reqPackageName;
        this.accountName = accountName;
        this.chainType = chainType;
        this.sourceInfo = sourceInfo;
        this.loginRegisterTypeId = loginRegisterTypeId;
    }

    /**
     * Boot-time guidance; chainType comes from LoginGuidanceTypeId.BOOT.
     */
    public static AcGuidanceParam getBootParam(String ssoid, String accessToken, String secondaryToken,
                                               String primaryToken, String reqPackageName, String accountName, LoginRegisterSourceInfo sourceInfo,
                                               String loginRegisterTypeId) {
        return new AcGuidanceParam(ssoid, accessToken, secondaryToken, primaryToken,
                reqPackageName, accountName, LoginGuidanceTypeId.BOOT.getType(), sourceInfo,
                loginRegisterTypeId);
    }

    /**
     * Guidance after a normal sign-in; chainType comes from LoginGuidanceTypeId.LOGIN_SUCCESS.
     */
    public static AcGuidanceParam getNormalParam(String ssoid, String accessToken, String secondaryToken,
                                                 String primaryToken, String reqPackageName, String accountName, LoginRegisterSourceInfo sourceInfo,
                                                 String loginRegisterTypeId) {
        return new AcGuidanceParam(ssoid, accessToken, secondaryToken, primaryToken,
                reqPackageName, accountName, LoginGuidanceTypeId.LOGIN_SUCCESS.getType(), sourceInfo,
                loginRegisterTypeId);
    }

    public static AcGuidanceParam getRegisterParam(String ssoid, String accessToken, String secondaryToken,
                                                   String primaryToken, String reqPackageName, String accountName, AcRegisterGuidanceParam registerGuidanceParam,
                                                   LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        AcGuidanceParam bootParam = new AcGuidanceParam(ssoid, accessToken, secondaryToken, primaryToken,
                reqPackageName, accountName, LoginGuidanceTypeId.QUICK_REGISTER.getType(), sourceInfo,
                loginRegisterTypeId);
        // The register parameter is set after construction, because the shared constructor has no
        // slot for it.
        bootParam.registerGuidanceParam = registerGuidanceParam;
        return bootParam;
    }

    public String getLoginRegisterTypeId() {
        return loginRegisterTypeId;
    }

    public boolean isLoginProcess() {
        return isLoginProcess;
    }

    public void setLoginProcess(boolean loginProcess) {
        isLoginProcess = loginProcess;
    }
}
