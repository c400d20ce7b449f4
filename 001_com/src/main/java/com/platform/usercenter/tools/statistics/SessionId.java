package com.platform.usercenter.tools.statistics;

import java.util.UUID;

/**
 * A session of the app's statistics: a random id and the time it began.
 */
public class SessionId implements ISession {

    private final String mId = UUID.randomUUID().toString();
    final long mCreateTime = System.currentTimeMillis();

    @Override
    public String unique() {
        return mId;
    }
}
