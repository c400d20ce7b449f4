/*
 * Holds a code length in a public field that stays 0 unless assigned; toString renders it as
 * SendValidCodeData{codeLength=N}.
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import android.support.v4.media.StringBuilderOutlines;

import androidx.annotation.Keep;

@Keep
public class SendValidCodeData {
    public int codeLength;

    @Override
    public String toString() {
        StringBuilder builder = StringBuilderOutlines.newBuilder("SendValidCodeData{codeLength=");
        builder.append(this.codeLength);
        builder.append('}');
        return builder.toString();
    }
}
