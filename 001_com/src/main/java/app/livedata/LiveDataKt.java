package app.livedata;

import androidx.lifecycle.Observer;

/** Observing EventBus channels. */
public final class LiveDataKt {

    /** Observes the channel for values posted from now on; a value it already holds is not delivered. */
    public static <T> void observeForeverNoSticky(EventBus bus, String key, Class<T> type, final Observer<? super T> observer) {
        EventBus.Channel<T> channel = bus.with(key);
        final boolean[] skip = {channel.getValue() != null};
        channel.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (skip[0]) {
                    skip[0] = false;
                    return;
                }
                observer.onChanged(value);
            }
        });
    }
}
