/*
 * Reports an upgrade run: its start, an Intent as the result, or an UpgradeException on error.
 */
package upgrade.core;

import android.content.Intent;

import com.heytap.upgrade.exception.UpgradeException;

public interface UpgradeCallback {
    void onError(UpgradeException exception);

    void onResult(Intent result);

    void onStart();
}
