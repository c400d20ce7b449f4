package com.platform.usercenter.tools.statistics;

import java.util.UUID;

/**
 * The id of one business flow (one user trace), new for each flow.
 */
public class ProcessId implements ISession {

    private final String mId = UUID.randomUUID().toString();

    @Override
    public String unique() {
        return mId;
    }
}
