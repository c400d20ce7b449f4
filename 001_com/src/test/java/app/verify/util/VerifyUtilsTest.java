/*
 * VerifyUtils.createChannel is built with capacity 2, SUSPEND overflow and an undelivered-element
 * callback. After two offers fill the buffer, cancelling the channel is expected to pass each
 * buffered element to the callback in order.
 */
package app.verify.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;

@RunWith(RobolectricTestRunner.class)
public class VerifyUtilsTest {

    @Test
    @SuppressWarnings("deprecation")
    public void aCancelledChannelHandsItsElementsToTheCallback() {
        List<String> undelivered = new ArrayList<>();
        Channel<String> channel = VerifyUtils.createChannel(2, BufferOverflow.SUSPEND, element -> {
            undelivered.add(element);
            // A Kotlin function type called from Java must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        channel.offer("a");
        channel.offer("b");
        // The cast selects the cancel(CancellationException) overload; null leaves the cause to
        // the default.
        channel.cancel((CancellationException) null);
        assertEquals(Arrays.asList("a", "b"), undelivered);
    }
}
