package com.platform.usercenter.tools.statistics;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SessionFactoryTest {

    @Test
    public void keepsASessionUntilItTimesOut() {
        SessionFactory factory = new SessionFactory();
        ISession first = factory.build(null);
        assertSame(first, factory.build(first));

        ISession flow = new ProcessId();
        assertSame(flow, factory.build(flow));
    }
}
