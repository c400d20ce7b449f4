/*
 * Carries the outcome of sending a validation code: the success flag and tip are fixed by the
 * constructor, while the code length starts at 0 and is filled in afterwards through
 * setCodeLength. toString prints only the success flag and tip, never the code length.
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import android.support.v4.media.LogOutlines;
import android.support.v4.media.StringBuilderOutlines;

import androidx.annotation.Keep;

@Keep
public class SendCodeResult {
    private int codeLength;
    private boolean isSuccess;
    private String tip;

    public SendCodeResult(boolean isSuccess, String tip) {
        this.isSuccess = isSuccess;
        this.tip = tip;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public String getTip() {
        return tip;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilderOutlines.newBuilder("SendCodeResult{isSuccess=");
        builder.append(this.isSuccess);
        builder.append(", tip='");
        return LogOutlines.appendTextAndTwoChars(builder, this.tip, '\'', '}');
    }
}
