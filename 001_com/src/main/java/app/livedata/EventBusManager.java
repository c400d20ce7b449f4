package app.livedata;

/** Ends named events of the EventBus. */
public final class EventBusManager {

    private static final EventBusManager INSTANCE = new EventBusManager();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    /** Marks the event done: its channel, with the value it still holds, is dropped. */
    public void post(String key) {
        EventBus.getInstance().remove(key);
    }
}
