/*
 * Creates ViewModels for the account activity scope from an injected map from ViewModel class to
 * Provider. create first tries an exact key lookup and, only when that misses, walks the entries
 * for the first key that is assignable to the requested type, then asks that provider for a new
 * instance.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import com.platform.usercenter.core.di.scope.AccountActivityScope;

import java.util.Map;

/**
 * Description: ViewModel工厂
 */
@AccountActivityScope
public class AccountViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Keys are concrete ViewModel classes, and each Provider builds an instance of its key's
     * class.
     */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    public AccountViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        this.viewModels = viewModels;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // 1 先直接尝试通过 HashMap 获取，大部分操作都通过这个方式获取 Provider
        Provider<? extends ViewModel> viewModelProvider = viewModels.get(modelClass);
        // Example: a request for base class B when only subclass S is mapped makes get(B) return
        // null, then the loop finds S assignable to B and uses S's provider. With several matching
        // subclasses the first one in map iteration order is used.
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
        // When neither step finds a provider, viewModelProvider is still null and this call throws
        // NullPointerException.
        return (T) viewModelProvider.get();
    }
}
