/*
 * Creates ViewModels for the APK scope from an injected map from class to Provider. create tries
 * the exact class key first and, on a miss, takes the first entry whose class is assignable to the
 * requested type, then calls that provider's get for a new instance.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import com.platform.usercenter.di.scope.ApkScope;

import java.util.Map;

/**
 * Description: ViewModel工厂
 */
@ApkScope
public class ApkViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    /**
     * Package-private, so instances come through ApkViewModelFactory_Factory.newInstance in the
     * same package.
     */
    ApkViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        this.viewModels = viewModels;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The direct lookup handles the usual case where the requested class is itself a key.
        Provider<? extends ViewModel> viewModelProvider = viewModels.get(modelClass);
        if (viewModelProvider == null) {
            // 2 如果通过 HashMap 没有拿到 ViewModel，需要遍历 HashMap 找到目标 ViewModel
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : viewModels.entrySet()) {
                // 3 遍历判断 HashMap 的 key 中是否有需要被强转的 ViewModel
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    // 4 找到了就放在本地变量
                    viewModelProvider = entry.getValue();
                    break;
                }
            }
        }
        // When no key matches, viewModelProvider is null here and the call throws
        // NullPointerException. When several subclasses match, the first one in map iteration
        // order is used.
        return (T) viewModelProvider.get();
    }
}
