/*
 * Holds three int values named as title, content and icon resources, assigned together by the only
 * constructor and exposed as public fields.
 */
package com.platform.account.sign.boot.bean;

import androidx.annotation.Keep;

@Keep
public class AcVelneVexListBean {
    public int titleRes;
    public int contentRes;
    public int iconRes;

    public AcVelneVexListBean(int titleRes, int contentRes, int iconRes) {
        this.titleRes = titleRes;
        this.contentRes = contentRes;
        this.iconRes = iconRes;
    }
}
