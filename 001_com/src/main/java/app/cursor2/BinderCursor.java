/*
 * A MatrixCursor that carries an IBinder in its extras Bundle under the key IBinder, so a binder
 * can travel through any API that returns a Cursor. getExtras hands back that same Bundle.
 */
package app.cursor2;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;

public class BinderCursor extends MatrixCursor {

    public static final String[] DEFAULT_COLUMNS = { "col" };

    /**
     * Declared volatile so that a value stored by one thread is seen by readers on other threads.
     */
    public static volatile BinderCursor INSTANCE = null;

    public Bundle extras;

    public BinderCursor(
            final String[] columnNames,
            final IBinder binder) {
        super(columnNames);
        extras = new Bundle();
        extras.putBinder("IBinder", binder);
    }

    @Override
    public Bundle getExtras() {
        // Returns the stored Bundle itself, so changes made by a caller show up in later reads.
        return extras;
    }
}
