/*
 * Envelope for a verification-code check: status, error code and message, plus a Data holding the
 * returned ticket.
 */
package com.ixlalor.account.data.entity;

/**
 * 校验验证码返回的实体
 *
 */
public class CheckVerifyCodeResult {

    public String ret;      //状态码
    public String errCode;  //网络接口返回code码对应的错误文本
    public String errMsg;
    public Data data;       //额外需要的数据

    public CheckVerifyCodeResult(String ret, String errCode, String errMsg, Data data) {
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance can only be created with an enclosing
     * CheckVerifyCodeResult.
     */
    public class Data {

        /**
         * 接口返回ticket
         */
        private String ticket;

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "ticket='" + ticket + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // When data is null, the else branch concatenates it directly, which prints the text null.
        if(data != null){
            return "CheckVerifyCodeResult{" +
                    "ret='" + ret + '\'' +
                    ", errCode='" + errCode + '\'' +
                    ", errMsg='" + errMsg + '\'' +
                    ", data=" + data.toString() +
                    '}';
        }else {
            return "CheckVerifyCodeResult{" +
                    "ret='" + ret + '\'' +
                    ", errCode='" + errCode + '\'' +
                    ", errMsg='" + errMsg + '\'' +
                    ", data=" + data +
                    '}';
        }

    }
}
