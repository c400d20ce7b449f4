/*
 * A MatrixCursor that carries a Bundle returned by getExtras; the constructor copies the given
 * bundle, so later puts into the caller's bundle are not seen.
 */
package app.cursor;

import android.database.MatrixCursor;
import android.os.Bundle;

public class ExtrasMatrixCursor extends MatrixCursor {
    public static final String[] DEFAULT_COLUMNS = new String[]{"col"};
    public Bundle extras;

    public ExtrasMatrixCursor(String[] columnNames, Bundle bundle) {
        super(columnNames);
        this.extras = new Bundle(bundle);
    }

    @Override
    public Bundle getExtras() {
        return this.extras;
    }
}
