package messenger;

import android.os.Messenger;

/**
 * The caller's Messenger that a screen answers through, and whether that answer is still wanted
 * (active).
 */
public class MessengerHolder {
    public Messenger messenger;
    public boolean active;
}
