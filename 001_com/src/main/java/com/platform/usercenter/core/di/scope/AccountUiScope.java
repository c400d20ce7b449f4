/*
 * Dagger scope annotation, kept at runtime, for bindings that share one instance per component.
 */
package com.platform.usercenter.core.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AccountUiScope {
}
