/*
 * Checks DisposableGroup. dispose disposes every added item and marks the group itself disposed. A
 * later add returns false and disposes its argument at once. When one item's disposal throws, the
 * others are still disposed before that same exception is rethrown.
 */
package disposables;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.Test;

public class DisposableGroupTest {

    @Test
    public void disposeDisposesEveryItemAndLaterAddsAtOnce() {
        DisposableGroup group = new DisposableGroup();
        Disposable first = Disposable.empty();
        Disposable second = Disposable.empty();
        group.add(first);
        group.add(second);
        group.dispose();
        assertTrue(first.isDisposed() && second.isDisposed() && group.isDisposed());

        Disposable late = Disposable.empty();
        // An add on a disposed group returns false and disposes its argument instead of holding
        // it.
        assertFalse(group.add(late));
        assertTrue(late.isDisposed());
    }

    @Test
    public void failingItemIsRethrownAfterTheOthersAreDisposed() {
        DisposableGroup group = new DisposableGroup();
        IllegalStateException boom = new IllegalStateException("boom");
        group.add(Disposable.fromAction(() -> {
            throw boom;
        }));
        Disposable other = Disposable.empty();
        group.add(other);
        try {
            group.dispose();
            fail();
        } catch (IllegalStateException e) {
            assertSame(boom, e);
        }
        // The item added after the failing one was still disposed before the rethrow.
        assertTrue(other.isDisposed());
    }
}
