/*
 * Shared envelope for account API responses: status, error code and error message as public
 * fields, to which subclasses add their own data field.
 */
package com.ixlalor.account.data.entity;

/**
 * 账号接口数据返回的基类
 *
 */
public class BaseAccountResult {

    public String ret;      //状态码
    public String errCode;  //网络接口返回code码对应的错误文本
    public String errMsg;

    /**
     * errMsg is left null when this constructor is used.
     */
    public BaseAccountResult(String ret,String errCode){
        this.ret = ret;
        this.errCode = errCode;
    }

    public BaseAccountResult(String ret,String errCode,String errMsg){
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "BaseAccountResult{" +
                "ret='" + ret + '\'' +
                "errCode='" + errCode + '\'' +
                "errMsg='" + errMsg + '}';
    }
}
