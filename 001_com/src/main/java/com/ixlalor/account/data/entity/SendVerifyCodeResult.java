/*
 * Holds the reply to a send-verification-code request: status strings, an error code and message,
 * and an optional nested Data with a cooling time and a ticket.
 */
package com.ixlalor.account.data.entity;

public class SendVerifyCodeResult {
    public String ret;
    public String errCode;
    public String errMsg;

    public Data data;

    public SendVerifyCodeResult(String ret, String errCode, String errMsg, Data data) {
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }


    /**
     * Data is an inner, non-static class, so building one needs an enclosing SendVerifyCodeResult
     * instance. coolingTime reads 0 until it is set.
     */
    public class Data {


        private int coolingTime;
        private String ticket;

        public int getCoolingTime() {
            return coolingTime;
        }

        public String getTicket() {
            return ticket;
        }

        public void setCoolingTime(int coolingTime) {
            this.coolingTime = coolingTime;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "coolingTime=" + coolingTime +
                    ", ticket='" + ticket + '\'' +
                    '}';
        }

    }

    @Override
    public String toString() {
        String result = "SendVerifyCodeResult{" +
                "ret='" + ret + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", data=";
        // Data is checked first so a reply without it prints "data=null" instead of throwing;
        // appending null to a String adds the text "null".
        if (data != null) {
            result += data.toString();
        } else {
            result += null;
        }
        result += '}';
        return result;
    }

}
