/*
 * Captures an owner, a context and a list; each run calls one method on the owner with them and
 * the flag true, repeating the same call every time.
 */
package gms.tasks;

import android.content.Context;

import com.google.android.gms.common.api.internal.p_2;

import java.util.List;

public class ProviderUpdateTask implements Runnable {
    public final p_2 owner;

    public final Context newDeviceContext;

    public final List providers;

    public ProviderUpdateTask(p_2 owner, Context newDeviceContext, List providers) {
        this.owner = owner;
        this.newDeviceContext = newDeviceContext;
        this.providers = providers;
    }

    @Override
    public void run() {
        this.owner.l(this.newDeviceContext,  this.providers, true);

    }
}
