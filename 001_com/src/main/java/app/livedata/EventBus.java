/*
 * Keeps one lazily created Channel per key in a shared map, so every caller of with that uses the
 * same key gets the same LiveData; remove drops the channel, and the next with for that key starts
 * a new, empty one.
 */
package app.livedata;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Named channels that carry events between screens as LiveData.
 */
public class EventBus {

    public final Map<String, Channel<Object>> channels = new HashMap<>();

    public static EventBus getInstance() {
        return Holder.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Channel<T> with(String key) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        // The cast is unchecked, so callers using different T for one key share one channel.
        return (Channel<T>) channel;
    }

    public synchronized void remove(String key) {
        channels.remove(key);
    }

    public static class Channel<T> extends MutableLiveData<T> {
        public void post(T value) {
            postValue(value);
        }
    }

    public static class Holder {
        public static final EventBus INSTANCE = new EventBus();
        public static final EventBus instance = INSTANCE;
    }
}
