/*
 * Numeric result codes for a success, a cached answer and an error. The fields are static but not
 * final, so any code can reassign them.
 */
package com.platform.usercenter.account.configcenter.data;

public class ConfigCodeConstant {


    public static int CACHE_CODE = 201;
    public static int ERROR_CODE = 500;
    public static int SUCCESS_CODE = 200;

}
