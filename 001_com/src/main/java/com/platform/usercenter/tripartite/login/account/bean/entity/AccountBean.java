package com.platform.usercenter.tripartite.login.account.bean.entity;

/** One third-party account of the bind list: its type and names, its icon, and whether it is bound. */
public class AccountBean {
    public String type;
    public boolean bound;
    public String bindName;
    public String displayName;
    public String thirdPartyId;
    public String authorizeName;
    public int iconRes;
    public String thirdName;
}
