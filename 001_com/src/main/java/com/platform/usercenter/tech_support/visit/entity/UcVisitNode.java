package com.platform.usercenter.tech_support.visit.entity;

/**
 * One page visit of a chain: the page (its id, description and type, or the address of a web
 * page), the event that led to it, and when it was shown and left.
 */
public class UcVisitNode {

    /** The chain this node belongs to. */
    public int visitChainId;

    /** The page's id: its VisitPage pid, else its class's simple name, or a web page's address. */
    public String pid = "";

    public String desc = "";

    public String pageType = "";

    /** The address of a web page; empty for a native page. */
    public String url = "";

    /** The event that led to this page, empty when none was recorded. */
    public String fromEventId = "";

    /** {@link Object#hashCode()} of the page object, 0 for a node not made from a page object. */
    public int pageHashCode;

    public long enterTime;

    /** When the page was left (paused or hidden); 0 while it is shown. */
    public long leaveTime;

    public UcVisitNode() {
    }

    public UcVisitNode(String pid, String desc, String pageType) {
        this.pid = pid;
        this.desc = desc;
        this.pageType = pageType;
        this.enterTime = System.currentTimeMillis();
    }
}
