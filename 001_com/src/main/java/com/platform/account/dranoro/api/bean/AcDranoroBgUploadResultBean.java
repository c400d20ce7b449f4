/*
 * Holds a success flag and a file path, both set only in the constructor and read back through two
 * getters with no setters.
 */
package com.platform.account.dranoro.api.bean;

public class AcDranoroBgUploadResultBean {
    private boolean isSuccess;
    private String dranoroBgFilePath;

    public AcDranoroBgUploadResultBean(boolean isSuccess, String dranoroBgFilePath){
        this.isSuccess = isSuccess;
        this.dranoroBgFilePath = dranoroBgFilePath;
    }

    public String getDranoroBgFilePath() {
        return dranoroBgFilePath;
    }

    public boolean isSuccess(){
        return isSuccess;
    }
}
