package com.platform.usercenter.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.api.iprovider.IInnerCtaProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.utils.AcEncryptedSpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The log upload: an authorization that ends without a token closes its trace chain with an upload (as AuthEmptyActivity
 * and AuthExecutor do), which sends the cached chains to log/upload and empties the cache.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChainLogUploadTest {
    private OlderStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        Application app = OlderStandin.initApp();
        HtClient.tearDown();
        HtClient.get().init(new HtClientConfig.Builder(app).serverUrl(UrlBuilder.getBaseUrl()).staticUrl(UrlBuilder.getBaseUrl()).create());
        // the user has agreed to the terms (the consent state that the upload checks)
        ((IInnerCtaProvider) ARouter.getInstance().build("/cta/innerProvider").navigation()).forcePassCta();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void anAuthorizationEndedWithoutATokenUploadsItsChain() throws Exception {
        Application app = OlderStandin.initApp();
        String traceId = AcChainManager.INSTANCE.createTraceId();
        long start = System.currentTimeMillis();
        AcChainManager.INSTANCE.createChain(traceId, "3012345", null).add(AcChainNodeHelper.getInnerAuthExitMap("4001", "not signed in"),
                start, System.currentTimeMillis(), "AuthEmptyActivity_traceExit", "end", null, "", null, false);
        AcChainManager.INSTANCE.closeChain(app, traceId, true);
        for (int i = 0; i < 250 && standin.server.logUploads() == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, standin.server.logUploads());
        // the upload, signed, carried the closed chain
        assertTrue(standin.server.logEntries().size() == 1 && standin.server.logEntries().get(0).contains(traceId));
        for (int i = 0; i < 100 && !AcEncryptedSpUtils.getEncryptedSp("SP_CHAIN", app).getAll().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(AcEncryptedSpUtils.getEncryptedSp("SP_CHAIN", app).getAll().isEmpty());
    }
}
