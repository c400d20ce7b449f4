package app.account.ui;

import android.view.View;

import app.drawable.ViewBinderRegistry;

/** A binder registry whose appliers without a view of their own are bound to the host's root view. */
public class RootViewBinderRegistry extends ViewBinderRegistry {
    public final View rootView;

    public RootViewBinderRegistry(View rootView) {
        this.rootView = rootView;
    }
}
