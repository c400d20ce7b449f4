package com.platform.usercenter.tools.statistics;

/**
 * Keeps a statistics session for 30 minutes, then starts a new one. Other ids (a flow's
 * ProcessId) are used as given.
 */
public class SessionFactory implements ISessionFactory {

    static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;

    @Override
    public ISession build(ISession previous) {
        if (previous == null) {
            return new SessionId();
        }
        if (previous instanceof SessionId
                && System.currentTimeMillis() - ((SessionId) previous).mCreateTime >= SESSION_TIMEOUT_MS) {
            return new SessionId();
        }
        return previous;
    }
}
