/*
 * Initialization hooks with empty default bodies, so implementers override only the steps they
 * need.
 */
package com.platform.usercenter.ac.init;

public interface AccountDiffInit {

    /**
     * 前台执行初始化---cta信息获取前
     */
    default void initInForegroundIgnoreCta() {

    }


    /**
     * cta信息获取后
     */
    default void initInForegroundAfterCta() {

    }


    default void initMember(){}

    default void initAccount(){}


}
