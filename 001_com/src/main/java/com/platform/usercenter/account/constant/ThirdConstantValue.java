/*
 * Holds the "showThird" config key and the third-party codes in ExpThirdValue, where NONE is the
 * string form of NONE_INT's zero.
 */
package com.platform.usercenter.account.constant;

public final class ThirdConstantValue {

    public static final class ConfigStr {

        public static final String SHOW_THIRD = "showThird";
    }

    /**
     * Desc 第三方常名称定义
     */
    public static final class ExpThirdValue {

        public static final int NONE_INT = 0;
        public static final int FACEBOOK = 1;
        public static final int GOOGLE = 10;
        public static final int LINE = 100;
        public static final String NONE = "0";
    }
}
