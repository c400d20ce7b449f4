/*
 * Describes one service entry: display text, label, login and local-control flags, and link data;
 * the MARK constants are fixed mark strings.
 */
package com.platform.usercenter.components.proxy.entity;

/**
 * @Description: 服务信息
 */
public class ServiceInfo {
    public static final String MARK_FAIMLY_SHARING = "FAIMLY_SHARING";
    public static final String MARK_CLOUD_SERVICE = "CLOUD_SERVICE";
    public static final String MARK_FIND_MY_MOBILE = "FIND_MY_MOBILE";
    //    跳转至用户中心那边的"我的订单" 页面；
    public static final String MARK_ORDER = "ORDER";


    public String imgUrl;
    public String serviceName;
    public String serviceMark;
    public String serviceDetail;
    public String labelType;
    public String labelContent;
    /**
     * needLogin and localControl are false unless set, unlike isUserEnable, which starts true.
     */
    public boolean needLogin;
    public boolean localControl;
    public LinkDataAccount linkInfo;
    /***
     * 此服务是否可用
     */
    public boolean isUserEnable = true;
}
