/*
 * Start parameter for a biometric login. It adds the local biometric bind record to the
 * force-login flag, source info and scene name that LoginRegisterStartParam already holds.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

@Keep
public class AcBiometricLoginStartParam extends LoginRegisterStartParam {
    private final AcBiometricBindData bindData;

    public AcBiometricLoginStartParam(boolean forceLogin, LoginRegisterSourceInfo sourceInfo,
            String sceneName, AcBiometricBindData acBiometricBindData) {
        super(forceLogin, sourceInfo, sceneName);
        // The record is stored exactly as given; a null record is not rejected here, so
        // getBindData can return null.
        this.bindData = acBiometricBindData;
    }

    public AcBiometricBindData getBindData() {
        return bindData;
    }
}
