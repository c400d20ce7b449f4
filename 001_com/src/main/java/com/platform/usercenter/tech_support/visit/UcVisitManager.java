package com.platform.usercenter.tech_support.visit;

import java.util.UUID;

/**
 * The visit tracking's manager: holds the id of this process's visit session, which the sign-in
 * and authorization traces carry so that their nodes can be joined to one visit.
 */
public class UcVisitManager {

    private final String mSessionId = UUID.randomUUID().toString();

    private static class SingletonHolder {
        private static final UcVisitManager INSTANCE = new UcVisitManager();
    }

    public static UcVisitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getSessionId() {
        return mSessionId;
    }
}
