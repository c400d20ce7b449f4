/*
 * Response telling whether the user name may be changed, with tip text; fields are public and set
 * by direct assignment.
 */
package com.ixlalor.account.data.entity;

public class CheckUserNameCanModify {

    public String errCode;
    public String errMsg;
    public Data data;

    public class Data {

        public boolean canModifyName;
        public String modifyNameTips;

    }

    public String ret;
}
