/*
 * Envelope for the website forgotten-password check: status, error code and message, plus a Data
 * whose avl value carries the check outcome.
 */
package com.ixlalor.account.data.entity;

/**
 * 自动检测网站忘记密码功能是否生效
 *
 */
public class CheckWebForgetPasswordResult {

    public String ret;      //状态码
    public String errCode;  //网络接口返回code码对应的错误文本
    public String errMsg;   //网络接口失败时,会返回相应的提示信息
    public CheckWebForgetPasswordResult.Data data;       //额外需要的数据

    public CheckWebForgetPasswordResult(String ret, String errCode, String errMsg, Data data) {
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing result instance.
     */
    public class Data {

        /**
         * 接口是否检测成功，忘记密码功能是否正常
         */
        private String avl;

        public String getAvl() {
            return avl;
        }

        public void setAvl(String avl) {
            this.avl = avl;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "avl='" + avl + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Both branches print the same fields; with null data the concatenation prints the text
        // null.
        if(data != null){
            return "CheckWebForgetPasswordResult{" +
                    "ret='" + ret + '\'' +
                    ", errCode='" + errCode + '\'' +
                    ", errMsg='" + errMsg + '\'' +
                    ", data=" + data.toString() +
                    '}';
        }else {
            return "CheckWebForgetPasswordResult{" +
                    "ret='" + ret + '\'' +
                    ", errCode='" + errCode + '\'' +
                    ", errMsg='" + errMsg + '\'' +
                    ", data=" + data +
                    '}';
        }

    }
}
