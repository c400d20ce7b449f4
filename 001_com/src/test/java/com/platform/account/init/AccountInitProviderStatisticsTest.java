package com.platform.account.init;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.platform.usercenter.tech_support.visit.UcVisitAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.cta.CtaManager;

@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the visit agent is a process singleton that starts once (UcVisitAgentTest starts it for its own test).
@Config(sdk = 34)
public class AccountInitProviderStatisticsTest {

    @Test
    public void allowingTheCtaStartsTheVisitAgent() {
        Application application = RuntimeEnvironment.getApplication();
        // The app's Application waits for the CTA; agreeing runs its after-CTA step.
        CtaManager.getInstance().acceptAll(application);
        assertTrue(UcVisitAgent.getInstance().isInit());
    }
}
