/*
 * Dagger qualifier: only injection points carrying it receive the binding carrying it, not the
 * unqualified binding of that type.
 */
package com.platform.usercenter.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface UserInfoFormDataRetrofit {
}
