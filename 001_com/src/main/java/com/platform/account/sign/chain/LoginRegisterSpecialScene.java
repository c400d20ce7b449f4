package com.platform.account.sign.chain;

import androidx.annotation.Keep;

/**
 * Special situations of a sign-in or registration that pick their own chain of steps.
 */
@Keep
public enum LoginRegisterSpecialScene {
    SEND_CODE("sendCode"),
    SMS_DOWN_TIMEOUT("smsDownTimeout"),
    THIRD_BIND("thirdBind"),
    ;
    private final String scene;

    LoginRegisterSpecialScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
