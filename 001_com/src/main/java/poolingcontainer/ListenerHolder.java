package poolingcontainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The release listeners that a view of a pooling container keeps in its tag.
 */
public class ListenerHolder {
    public final List<Runnable> listeners = new ArrayList<>();

    /** Tells every listener, last added first, that the view is released from its pool. */
    public void onRelease() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).run();
        }
    }
}
