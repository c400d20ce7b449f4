/*
 * Send-code response whose Data holds a single int length.
 */
package com.platform.usercenter.tripartite.login.account.bean.response;

public class SendCodeResponse {

    public static class Data {

        public int length;

    }

}
