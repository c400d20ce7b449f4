/*
 * Checks the cloud-config Observable. The on-subscribe block runs when a subscriber attaches; map
 * drops the values it turns into null; errors reach the error callback; and subscribeOnce takes
 * one value, then unsubscribes and runs the unsubscribe block.
 */
package com.heytap.nearx.cloudconfig.observable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class ObservableTest {

    @Test
    public void subscribingRunsOnSubscribeAndMappedNullsAreDropped() {
        List<String> got = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // The on-subscribe block pushes "cached" as soon as subscribe attaches, so it arrives
        // before the later invokes.
        Observable<String> source = Observable.create(o -> o.invoke("cached"));
        // "cached" becomes "CACHED", "dropped" maps to null and is not delivered, and "configs"
        // becomes "CONFIGS".
        source.map(v -> v.startsWith("c") ? v.toUpperCase() : null)
                .subscribe(v -> {
                    got.add(v);
                }, e -> {
                    errors.add(e.getMessage());
                });

        source.invoke("dropped");
        source.invoke("configs");
        // onError goes to the second callback, which records only the message.
        source.onError(new IllegalStateException("fetch failed"));

        assertEquals("[CACHED, CONFIGS]", got.toString());
        assertEquals("[fetch failed]", errors.toString());
    }

    @Test
    public void subscribeOnceTakesOneValueThenUnsubscribes() {
        List<String> got = new ArrayList<>();
        int[] unsubscribed = {0};
        // The second lambda runs on unsubscribe; the counter shows how many times it ran.
        Observable<String> source = Observable.create(o -> { }, () -> {
            unsubscribed[0]++;
            return Unit.INSTANCE;
        });
        source.subscribeOnce(v -> {
            got.add(v);
            return Unit.INSTANCE;
        });

        source.invoke("first");
        // "second" is not delivered and the counter stays at 1, because the subscription ended
        // after "first".
        source.invoke("second");

        assertEquals("[first]", got.toString());
        assertEquals(1, unsubscribed[0]);
    }
}
