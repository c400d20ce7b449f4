package provider;

import android.content.ContentProvider;

import java.util.concurrent.CountDownLatch;

import app.teltatra.TeltaTraTask;

/**
 * The waiting side of a token swap: the swap task writes the token into tokenHolder[0], stores it
 * through the provider's context and counts down the latch in either outcome.
 */
public class TokenSwapCallback implements TeltaTraTask.TeltaTraCallback {
    public final ContentProvider provider;
    public final CountDownLatch latch;
    public final String[] tokenHolder;

    public TokenSwapCallback(ContentProvider provider, CountDownLatch latch, String[] tokenHolder) {
        this.provider = provider;
        this.latch = latch;
        this.tokenHolder = tokenHolder;
    }
}
