/*
 * Checks that CloseBroadCastReceiver registers its account-status observer when constructed,
 * unregisters it on a close broadcast, and keeps it when onReceive gets a null context.
 */
package com.platform.account.init;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class CloseBroadCastReceiverTest {

    /**
     * Asks Robolectric's content resolver shadow which observers are registered on the receiver's
     * account-status URI.
     */
    private boolean isObserving(Context context, ContentObserver observer) {
        Collection<ContentObserver> observers =
                shadowOf(context.getContentResolver()).getContentObservers(CloseBroadCastReceiver.ACCOUNT_STATUS_URI);
        return observers.contains(observer);
    }

    @Test
    public void closeBroadcastStopsWatchingTheAccountStatus() {
        Context context = ApplicationProvider.getApplicationContext();
        CloseBroadCastReceiver receiver = new CloseBroadCastReceiver(context);
        // Constructing the receiver alone registers the observer, before any broadcast arrives.
        assertTrue(isObserving(context, receiver.accountStatusObserver));

        receiver.onReceive(context, new Intent("close"));

        assertFalse(isObserving(context, receiver.accountStatusObserver));
    }

    @Test
    public void broadcastWithoutContextKeepsTheObserver() {
        Context context = ApplicationProvider.getApplicationContext();
        CloseBroadCastReceiver receiver = new CloseBroadCastReceiver(context);

        // The only difference from the first test is the null context, and the observer stays
        // registered on the application's resolver.
        receiver.onReceive(null, new Intent("close"));

        assertTrue(isObserving(context, receiver.accountStatusObserver));
    }
}
