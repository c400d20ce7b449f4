/*
 * Supplies three package strings: cloud, boot and find-my-phone. Each getter passes its private
 * constant to CloudXORUtils.encrypt with key 8 and computes the result again on every call,
 * without caching.
 */
package com.heytap.cloudsdk;

import com.heytap.cloudsdk.utlis.CloudXORUtils;

public class CloudConstantProvider {

    private static final String PKGNAME_CLOUD = "";

    private static final String PKGNAME_BOOT = "";

    private static final String PKGNAME_FINDMYPHONE = "";

    /**
     * 获取首页App包名
     * @return String
     */
    public static String getCloudPackage(){
        return CloudXORUtils.encrypt(PKGNAME_CLOUD, 8);
    }

    public static String getBootPackage(){
        return CloudXORUtils.encrypt(PKGNAME_BOOT, 8);
    }

    public static String getFindMyPhonePackage(){
        return CloudXORUtils.encrypt(PKGNAME_FINDMYPHONE, 8);
    }
}
