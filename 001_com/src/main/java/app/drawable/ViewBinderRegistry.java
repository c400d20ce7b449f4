/*
 * Groups ButtonStyleApplier binders into lists keyed by binderKey and binds every binder of one
 * key on request. bindViews falls back to the root view of RootViewBinderRegistry for binders
 * without a view, so that path needs this instance to be that subclass. release detaches each
 * binder's view and style map and empties the registry.
 */
package app.drawable;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.SparseArray;

import java.util.LinkedList;
import java.util.List;

import app.account.ui.RootViewBinderRegistry;

public class ViewBinderRegistry implements ComponentCallbacks {
    public SparseArray<List<ButtonStyleApplier>> binders = new SparseArray<>();

    public void registerBinders(List<ButtonStyleApplier> styleApplierList) {
        ButtonStyleApplier[] binders = styleApplierList.toArray(new ButtonStyleApplier[0]);
        if (binders != null) {
            for (ButtonStyleApplier binder : binders) {
                // A list is made the first time a key is seen; nothing is deduplicated, so a
                // binder registered twice is bound twice.
                if(this.binders.get(binder.binderKey) == null){
                    List<ButtonStyleApplier> binderList = new LinkedList<>();
                    this.binders.put(binder.binderKey, binderList);
                }
                this.binders.get(binder.binderKey).add(binder);
            }
        }
    }

    public void bindViews(int styleResId){
        // The style resource id is used as the binder key; an unknown key makes this a no-op.
        List<ButtonStyleApplier> binders = this.binders.get(styleResId);
        if(binders == null){
            return;
        }

        for(ButtonStyleApplier binder : binders){
            if(binder.view != null){
                binder.bind(binder.view);
            } else {
                // binders without their own view are bound to the host's root view
                binder.bind(((RootViewBinderRegistry) this).rootView);
            }
        }
    }

    public void release(){
        for(int i = 0; i < binders.size(); i++){
            for(ButtonStyleApplier binder : binders.valueAt(i)){
                if(binder != null){
                    binder.view = null;
                    binder.styleMap.clear();
                    // After release a binder has no style map, so it must not be bound again.
                    binder.styleMap = null;
                }
            }
        }
        binders.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        for(int i = 0; i < binders.size(); i++){
            for(ButtonStyleApplier binder : binders.valueAt(i)){
            }
        }
    }

    @Override
    public void onLowMemory() {
    }
}
