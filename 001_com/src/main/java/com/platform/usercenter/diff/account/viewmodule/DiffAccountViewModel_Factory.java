/*
 * Stateless provider of DiffAccountViewModel: create hands back one shared factory object, while
 * get and newInstance build a new view model on every call.
 */
package com.platform.usercenter.diff.account.viewmodule;

import javax.inject.Provider;
public final class DiffAccountViewModel_Factory implements Provider<DiffAccountViewModel> {
    @Override
    public DiffAccountViewModel get() {
        return newInstance();
    }

    public static DiffAccountViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DiffAccountViewModel newInstance() {
        return new DiffAccountViewModel();
    }

    /**
     * The JVM initializes this holder once, on its first use by create, so the shared instance is
     * created lazily.
     */
    private static final class InstanceHolder {
        private static final DiffAccountViewModel_Factory INSTANCE = new DiffAccountViewModel_Factory();
    }
}
