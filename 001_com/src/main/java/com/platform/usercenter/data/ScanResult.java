package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The security check's summary: the score and the text shown when the check is done. */
@Keep
public class ScanResult {
    public int score;
    public String scanCompleteInfo;
}
