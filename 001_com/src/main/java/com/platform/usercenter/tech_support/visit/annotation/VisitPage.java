/*
 * Marks a page class for visit tracking; it is kept at run time so that UcVisitAnnotationHelper
 * can read its values by reflection.
 */
package com.platform.usercenter.tech_support.visit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VisitPage {

    String pid() default "";

    String desc() default "";

    String pageType() default "";

    boolean ignore() default false;
}
