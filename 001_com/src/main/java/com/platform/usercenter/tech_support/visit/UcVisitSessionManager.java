package com.platform.usercenter.tech_support.visit;

import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The visit session of this process: which chain each activity belongs to, which chain the shown
 * page is on, and the chains themselves (through its chain manager).
 */
public class UcVisitSessionManager {

    private final String mSessionId;

    private final long mStartTime = System.currentTimeMillis();

    private final UcVisitChainManager mChainManager;

    private final Map<Integer, Integer> mActivityChains = new HashMap<>();

    private volatile int mResumeChainId = UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST;

    UcVisitSessionManager(String sessionId) {
        mSessionId = sessionId;
        mChainManager = new UcVisitChainManager(sessionId);
    }

    public UcVisitChainManager getChainManager() {
        return mChainManager;
    }

    /**
     * @return the chain id of that activity, or {@link UcVisitConstant#ACTIVITY_HASH_CODE_NOT_EXIST}
     */
    public synchronized int getChainIdByActivityHashCode(int activityHashCode) {
        Integer chainId = mActivityChains.get(activityHashCode);
        return chainId == null ? UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST : chainId;
    }

    /**
     * Puts an activity on a chain: the chain of the page shown when it opened, so that the pages
     * it leads to continue that visit, or a new chain when no page is shown.
     */
    public synchronized int attachActivity(int activityHashCode) {
        Integer chainId = mActivityChains.get(activityHashCode);
        if (chainId != null) {
            return chainId;
        }
        int resumeChainId = mResumeChainId;
        if (resumeChainId == UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST
                || mChainManager.getChain(resumeChainId) == null) {
            resumeChainId = mChainManager.newChain().visitChainId;
        }
        mActivityChains.put(activityHashCode, resumeChainId);
        return resumeChainId;
    }

    public synchronized void detachActivity(int activityHashCode) {
        mActivityChains.remove(activityHashCode);
        if (!mActivityChains.containsValue(mResumeChainId)) {
            mResumeChainId = UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST;
        }
    }

    public int getResumeChainId() {
        return mResumeChainId;
    }

    void setResumeChainId(int chainId) {
        mResumeChainId = chainId;
    }

    /** The session with all its chains. */
    public UcVisitSession getSession() {
        UcVisitSession session = newSession();
        session.chains.addAll(mChainManager.getChains());
        return session;
    }

    /** The session with only the chain of that activity (none when the activity has no chain). */
    public UcVisitSession getSessionByActivityHashCode(int activityHashCode) {
        UcVisitSession session = newSession();
        UcVisitChain chain = mChainManager.getChain(getChainIdByActivityHashCode(activityHashCode));
        if (chain != null) {
            session.chains.add(chain);
        }
        return session;
    }

    private UcVisitSession newSession() {
        UcVisitSession session = new UcVisitSession();
        session.visitSessionId = mSessionId;
        session.startTime = mStartTime;
        return session;
    }
}
