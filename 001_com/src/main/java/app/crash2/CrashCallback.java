/*
 * Declares two callbacks, attach and detach, each of which receives a Context.
 */
package app.crash2;

import android.content.Context;

public interface CrashCallback {

    void onAttach(Context context);

    void onDetach(Context context);

}
