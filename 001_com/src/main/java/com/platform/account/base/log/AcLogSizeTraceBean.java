/*
 * Pairs the entType and entVal strings of a tracking event; both are set in the constructor and
 * can be changed later through the setters, and @Keep preserves the members.
 */
package com.platform.account.base.log;

import androidx.annotation.Keep;

@Keep
public class AcLogSizeTraceBean {
    public AcLogSizeTraceBean(String entType, String entVal) {
        this.entType = entType;
        this.entVal = entVal;
    }

    /**
     * 埋点中entType的值
     */
    private String entType;

    /**
     * 埋点中entVal的值
     */
    private String entVal;

    public String getEntType() {
        return entType;
    }

    public void setEntType(String entType) {
        this.entType = entType;
    }

    public String getEntVal() {
        return entVal;
    }

    public void setEntVal(String entVal) {
        this.entVal = entVal;
    }

    @Override
    public String toString() {
        // Wraps both values in single quotes; a null value prints as the word null, e.g.
        // entType='null'.
        return "AcLogSizeTraceBean{"
                + "entType='"
                + entType
                + '\''
                + ", entVal='"
                + entVal
                + '\''
                + '}';
    }
}
