/*
 * Adds or removes a role holder for a given user, forwarding either to RoleManagerWrapper or to a
 * reflective call on RoleManager with the same six arguments and callback. Both methods share one
 * dispatch: the wrapper on SDK 29+ when a_2.a() is true, reflection on SDK 29+ when it is false,
 * and an OPRuntimeException below SDK 29.
 */
package com.ixlalor.compat.app.role;

import android.app.role.RoleManager;
import android.os.Build;
import android.os.UserHandle;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.role.RoleManagerWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class RoleManagerNative {
    public static void addRoleHolderAsUser(RoleManager roleManager, String roleName, String packageName, int flags, UserHandle userHandle, Executor executor, Consumer<Boolean> consumer) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            RoleManagerWrapper.addRoleHolderAsUser(roleManager, roleName, packageName, flags, userHandle, executor, consumer);
        } else if (!(Build.VERSION.SDK_INT < 29 || a_2.a())) {
            Method method = c_2.a(RoleManager.class, "addRoleHolderAsUser", String.class, String.class, Integer.TYPE, UserHandle.class, Executor.class, Consumer.class);
            // Argument order must match the parameter types passed to c_2.a above, and flags is
            // boxed so it can sit in the Object array.
            Object[] args = new Object[6];
            args[0] = roleName;
            args[1] = packageName;
            args[2] = Integer.valueOf(flags);
            args[3] = userHandle;
            args[4] = executor;
            args[5] = consumer;
            c_2.a(method, roleManager, args);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }


    public static void removeRoleHolderAsUser(RoleManager roleManager, String roleName, String packageName, int flags, UserHandle userHandle, Executor executor, Consumer<Boolean> consumer) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            RoleManagerWrapper.removeRoleHolderAsUser(roleManager, roleName, packageName, flags, userHandle, executor, consumer);
        } else if (!(Build.VERSION.SDK_INT < 29 || a_2.a())) {
            Method method = c_2.a(RoleManager.class, "removeRoleHolderAsUser", String.class, String.class, Integer.TYPE, UserHandle.class, Executor.class, Consumer.class);
            Object[] args = new Object[6];
            args[0] = roleName;
            args[1] = packageName;
            args[2] = Integer.valueOf(flags);
            args[3] = userHandle;
            args[4] = executor;
            args[5] = consumer;
            c_2.a(method, roleManager, args);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
