/*
 * Integer ids, 1 through 4, that identify the kinds of entries a settings list can show; the outer
 * class only serves as a namespace for them.
 */
package com.platform.usercenter.diff.account.contants;

public class AccountSettingConstants {

    /**
     * 设置条目id
     */
    public static final class SettingsIdInt {
        /**
         * 展示所有的信息收集项
         */
        public static final int ID_FUNCTION = 1;
        /**
         * 展示注销账号
         */
        public static final int ID_LOGOFF = 2;
        /**
         * 展示关于
         */
        public static final int ID_ABOUT = 3;
        /**
         * 展示更新
         */
        public static final int ID_UPGRADE = 4;
    }

}
