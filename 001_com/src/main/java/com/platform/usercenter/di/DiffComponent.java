package com.platform.usercenter.di;

import com.platform.usercenter.DiffInject;
import com.platform.usercenter.di.scope.DiffScope;

/**
 * The diff component: DaggerDiffComponent builds it on the client component and injects DiffInject.
 */
@DiffScope
public interface DiffComponent {

    void injectComponent(DiffInject diffInject);
}
