/*
 * Marker annotation with no members, retained at runtime and recorded in Javadoc output.
 */
package com.platform.usercenter.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface UserCenterProviderScope {
}
