package policy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a web-bridge executor with the security score a page's domain needs to run it, and the kind
 * of permission that score is looked up for.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExecutorPolicy {
    int permissionType() default 0;

    int score() default 0;
}
