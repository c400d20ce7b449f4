/*
 * Captures the application context from ProviderRouter's single instance when a holder is created.
 */
package ui.dialog;

import android.content.Context;

import app.component.ProviderRouter;

public class ContextHolder {
    public final Context context = ProviderRouter.InstanceHolder.instance.appContext;
}
