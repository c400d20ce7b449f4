/*
 * Outcome of building biometric validate content: either a chain error with no content, or success
 * together with its content. The constructor is private, so every instance comes from fail or
 * success. getValidateContent is therefore non-null only when getResult is
 * LoginRegisterErrors.success and success was given non-null content.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

import loginregister2.LoginRegisterErrors;

@Keep
public class AcBiometricValidateContentResult {
    private final LoginRegisterChainError result;

    private final AcBiometricValidateContent validateContent;

    private AcBiometricValidateContentResult(
            LoginRegisterChainError result,
            AcBiometricValidateContent validateContent) {
        this.result = result;
        this.validateContent = validateContent;
    }

    public static AcBiometricValidateContentResult fail(LoginRegisterChainError error) {
        // Content is always null on failure, so callers check getResult before they use
        // getValidateContent.
        return new AcBiometricValidateContentResult(error, null);
    }

    public static AcBiometricValidateContentResult success(AcBiometricValidateContent content) {
        return new AcBiometricValidateContentResult(LoginRegisterErrors.success, content);
    }

    public LoginRegisterChainError getResult() {
        return result;
    }

    public AcBiometricValidateContent getValidateContent() {
        return validateContent;
    }
}
