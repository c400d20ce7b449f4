package com.platform.usercenter.tech_support.visit.entity;

/**
 * What a page's VisitPage annotation says about it: its page id, description, type and whether
 * visits to it are ignored.
 */
public class UcVisitPageInfo {
    public String pid = "";
    public String desc = "";
    public String pageType = "";
    public boolean ignore;
}
