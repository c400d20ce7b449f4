/*
 * Scoped component contract with one method that fills a DiffAccountInject, and a factory that
 * builds the component from an HtClientComponent.
 */
package com.platform.usercenter.diff.account.di;

import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.diff.account.DiffAccountInject;
import com.platform.usercenter.diff.account.di.scope.DiffAccountScope;

@DiffAccountScope
public interface DiffAccountComponent {

    void injectComponent(DiffAccountInject diffMigrationInject);

    interface Factory {
        DiffAccountComponent create(HtClientComponent accountComponent);
    }
}
