package com.platform.usercenter.tech_support.visit.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One visit chain: the pages a user went through, in order, from the page that opened it.
 */
public class UcVisitChain {

    /** The chain's id within its session; 0 until the chain manager gives it one. */
    public int visitChainId;

    /** The session the chain belongs to. */
    public String visitSessionId = "";

    public long createTime = System.currentTimeMillis();

    public final List<UcVisitNode> nodes = new ArrayList<>();

    public UcVisitChain() {
    }

    public UcVisitChain(int visitChainId) {
        this.visitChainId = visitChainId;
    }

    /** The last page of the chain, or null for an empty chain. */
    public UcVisitNode getLastNode() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }
}
