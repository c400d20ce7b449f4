package com.platform.usercenter.reddot.model;

import java.util.List;

/** One node of the red-dot tree that the server sends; children carry their parent's id. */
public class RedDotNode {
    public String nodeId;
    public String parentNodeId;
    public String redDotId;
    /** 1: shows and passes its count up, 2: only passes it up, 3: only shows. */
    public int transmitType;
    public RedDotState redDotState;
    public RedDotInfo redDotInfo;
    public List<RedDotNode> childrenNodes;
    public List<String> childrenIds;

    public static class RedDotInfo {
        public int count;
        /** 3: the parent clears by its own count alone. */
        public int displayStyle;
    }
}
