/*
 * Provides the photo file Uri from UserInfoConfigModule.provideSavePhotoDir as a Provider<Uri>.
 * get() fetches a Context and calls the static provideSavePhotoDir, which delegates to the module
 * and rejects a null Uri.
 */
package com.platform.usercenter.di.module;

import android.content.Context;
import android.net.Uri;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserInfoConfigModule_ProvideSavePhotoDirFactory implements Provider<Uri> {
    private final Provider<Context> contextProvider;
    private final UserInfoConfigModule module;

    public UserInfoConfigModule_ProvideSavePhotoDirFactory(UserInfoConfigModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static UserInfoConfigModule_ProvideSavePhotoDirFactory create(UserInfoConfigModule module, Provider<Context> contextProvider) {
        return new UserInfoConfigModule_ProvideSavePhotoDirFactory(module, contextProvider);
    }

    public static Uri provideSavePhotoDir(UserInfoConfigModule module, Context context) {
        Uri provideSavePhotoDir = module.provideSavePhotoDir(context);
        return Preconditions.checkNotNullFromProvides(provideSavePhotoDir);
    }

    @Override
    public Uri get() {
        UserInfoConfigModule userInfoConfigModule = this.module;
        Context context = this.contextProvider.get();
        // Nothing is cached, so each get() re-runs the module method, including its directory
        // check and possible mkdir, and builds a new Uri for the same new.jpg path.
        Uri provideSavePhotoDir = provideSavePhotoDir(userInfoConfigModule, context);
        return provideSavePhotoDir;
    }
}
