// Stand-in for the vendor's framework wrapper library (not served): hidden RoleManager calls.
package com.ixlalor.inner.app.role;

import d.c.d.a.c_2;
import android.app.role.RoleManager;
import android.os.UserHandle;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class RoleManagerWrapper {
    public static void addRoleHolderAsUser(RoleManager manager, String roleName, String packageName, int flags, UserHandle user,
            Executor executor, Consumer<Boolean> callback) {
        c_2.a(c_2.a(RoleManager.class, "addRoleHolderAsUser", String.class, String.class, int.class, UserHandle.class,
                Executor.class, Consumer.class), manager, roleName, packageName, flags, user, executor, callback);
    }

    public static void removeRoleHolderAsUser(RoleManager manager, String roleName, String packageName, int flags, UserHandle user,
            Executor executor, Consumer<Boolean> callback) {
        c_2.a(c_2.a(RoleManager.class, "removeRoleHolderAsUser", String.class, String.class, int.class, UserHandle.class,
                Executor.class, Consumer.class), manager, roleName, packageName, flags, user, executor, callback);
    }
}
