/*
 * Mirrors the detailed result of the security check: a score plus a list of ScanDetail cards. Each
 * card holds one SecurityScanHeader, a list of SecurityScanBody rows and one SecurityScanFoot, and
 * a body row may carry its own list of SecurityScanSwitch entries. All fields are public, and
 * every nested class is marked @Keep so shrinking keeps it by name.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

import java.util.List;

/** The security check's details: one card per checked item, each with a header, its rows and a footer. */
@Keep
public class ScanDetailsResult {
    /**
     * score is a primitive int, so it reads 0 when no value is assigned.
     */
    public int score;
    public List<ScanDetail> scanResults;

    @Keep
    public static class ScanDetail {
        public SecurityScanHeader header;
        public List<SecurityScanBody> body;
        public SecurityScanFoot foot;
    }

    @Keep
    public static class SecurityScanHeader {
        public String title;
        public String subTitle;
        public String icon;
    }

    @Keep
    public static class SecurityScanBody {
        public String type;
        public String title;
        public String subTitle;
        public String icon;
        public String buttonText;
        public String displayDate;
        /**
         * currentDevice and shouldSetPass are primitive booleans and read false unless they are
         * set.
         */
        public boolean currentDevice;
        public boolean shouldSetPass;
        public LinkDataAccount linkInfo;
        /**
         * A body row can nest switches, and each switch has its own type, texts and link.
         */
        public List<SecurityScanSwitch> switches;
    }

    @Keep
    public static class SecurityScanSwitch {
        public String type;
        public String title;
        public String subTitle;
        public String buttonText;
        public String switchText;
        public LinkDataAccount linkInfo;
    }

    @Keep
    public static class SecurityScanFoot {
        public String linkText;
    }
}
