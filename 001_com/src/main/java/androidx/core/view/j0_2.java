/*
 * Declares two callbacks, a and c, each given a View.
 */
package androidx.core.view;

import android.view.View;

public interface j0_2 {
    void a(View view);

    void c(View view);
}
