package com.platform.usercenter.tech_support.visit;

import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the visit chains of the session by id and adds or replaces their nodes.
 */
public class UcVisitChainManager {

    private final AtomicInteger mNextChainId = new AtomicInteger(1);

    private final Map<Integer, UcVisitChain> mChains = new LinkedHashMap<>();

    private final String mSessionId;

    UcVisitChainManager(String sessionId) {
        mSessionId = sessionId;
    }

    /** Starts a new, empty chain with the next free id. */
    public synchronized UcVisitChain newChain() {
        UcVisitChain chain = new UcVisitChain(mNextChainId.getAndIncrement());
        chain.visitSessionId = mSessionId;
        mChains.put(chain.visitChainId, chain);
        return chain;
    }

    /**
     * Adds a chain. A chain without an id (0 or less) gets the next free one; a chain with the id
     * of a kept chain replaces it.
     */
    public synchronized void addChain(UcVisitChain chain) {
        if (chain == null) {
            return;
        }
        if (chain.visitChainId <= 0) {
            chain.visitChainId = mNextChainId.getAndIncrement();
        } else if (chain.visitChainId >= mNextChainId.get()) {
            mNextChainId.set(chain.visitChainId + 1);
        }
        chain.visitSessionId = mSessionId;
        mChains.put(chain.visitChainId, chain);
    }

    /** Replaces the kept chain of the same id; a chain with an unknown id is not added. */
    public synchronized void updateChain(UcVisitChain chain) {
        if (chain == null || !mChains.containsKey(chain.visitChainId)) {
            return;
        }
        chain.visitSessionId = mSessionId;
        mChains.put(chain.visitChainId, chain);
    }

    /**
     * Appends a node to the chain of that id.
     *
     * @return false when no chain has that id
     */
    public synchronized boolean addNode(int chainId, UcVisitNode node) {
        UcVisitChain chain = mChains.get(chainId);
        if (chain == null || node == null) {
            return false;
        }
        node.visitChainId = chainId;
        chain.nodes.add(node);
        return true;
    }

    /**
     * Replaces the latest node of the chain that shows the same page (same page object, or for
     * nodes not made from a page object the same page id).
     *
     * @return false when the chain or such a node is not found
     */
    public synchronized boolean updateNode(int chainId, UcVisitNode node) {
        UcVisitChain chain = mChains.get(chainId);
        if (chain == null || node == null) {
            return false;
        }
        for (int i = chain.nodes.size() - 1; i >= 0; i--) {
            UcVisitNode old = chain.nodes.get(i);
            boolean samePage = node.pageHashCode != 0
                    ? node.pageHashCode == old.pageHashCode
                    : node.pid != null && node.pid.equals(old.pid);
            if (samePage) {
                node.visitChainId = chainId;
                chain.nodes.set(i, node);
                return true;
            }
        }
        return false;
    }

    public synchronized UcVisitChain getChain(Integer chainId) {
        return chainId == null ? null : mChains.get(chainId);
    }

    public synchronized List<UcVisitChain> getChains() {
        return new ArrayList<>(mChains.values());
    }
}
