package com.platform.account.sign.guidance.data;

import android.os.Messenger;

import androidx.annotation.Keep;

/**
 * The quick registration's caller, told the result once the guidance ends.
 */
@Keep
public class AcRegisterGuidanceParam {

    public final Messenger mMessenger;

    public AcRegisterGuidanceParam(Messenger messenger) {
        this.mMessenger = messenger;
    }
}
