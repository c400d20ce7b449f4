package client;

import android.util.Log;

import com.jalrovik.log.LogProvider;

/**
 * The app's log provider for the network kit; CloudNetLog writes through NearLogger when it is set.
 */
public class ClientContext implements LogProvider {

    @Override
    public void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
