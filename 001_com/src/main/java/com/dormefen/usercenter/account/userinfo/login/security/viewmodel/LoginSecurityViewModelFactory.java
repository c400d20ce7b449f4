/*
 * Creates view models for ViewModelProvider from a map of class keys to Provider objects. create
 * first looks up the requested class directly. If that misses, it scans the entries, takes the
 * first key that is the requested class or a subtype of it, and returns what that provider's get
 * produces.
 */
package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import java.util.Iterator;
import java.util.Map;

public class LoginSecurityViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    LoginSecurityViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider creator = this.creators.get(modelClass);
        if (creator == null) {
            // The fallback scan follows the map's iteration order, so when several subclasses
            // match, the first one reached wins.
            Iterator iterator = this.creators.entrySet().iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    return (T) creator.get();
                }

                Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry =
                        (Map.Entry) iterator.next();
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        return (T) creator.get();
    }
}
