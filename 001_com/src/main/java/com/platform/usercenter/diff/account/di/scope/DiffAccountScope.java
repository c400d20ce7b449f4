/*
 * Marker annotation, retained at run time and documented; it declares no members.
 */
package com.platform.usercenter.diff.account.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DiffAccountScope {
}
