/*
 * Starting the test application registers an IPC callback, and both routers resolve
 * IUserCenterProvider by type to AccountProvider. The test checks the callback list held by
 * BinderRegistry's shared instance, then makes one lookup through ARouter and one through Router.
 */
package com.platform.usercenter.provider;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.sign.ipc.binder.BinderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ipc.ExecutorProvider;
import app.ipc.IpcExecutorFactory;
import router.core.Router;

/**
 * /account/user_profile registers AccountProvider; the other version's callers take it as
 * com.platform.account.api.IUserCenterProvider, by path (AccountInitProvider) or by type (AcUserCenterActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProviderUserCenterTest {

    @Test
    public void theAccountSdkStartHandsTheUserInfoIpcCallbackToTheUserCenter() {
        RuntimeEnvironment.getApplication(); // its start runs AccountInitProvider.onAccountInitFinished

        // The flag ORs in each callback, so one IpcExecutorFactory anywhere in the list is enough;
        // an empty list leaves it false and fails the first assertion.
        boolean registered = false;
        for (ExecutorProvider callback : BinderRegistry.Holder.instance.callbacks) {
            registered |= callback instanceof IpcExecutorFactory;
        }
        // The message prints the whole callback list, so a failure shows which callbacks the start
        // did register.
        assertTrue("the start's IPC callbacks: " + BinderRegistry.Holder.instance.callbacks, registered);
        // Each router is checked separately, because each must resolve the interface type to
        // AccountProvider on its own.
        assertTrue(ARouter.getInstance().navigation(IUserCenterProvider.class) instanceof AccountProvider);
        assertTrue(Router.getInstance().getService(IUserCenterProvider.class) instanceof AccountProvider);
    }
}
