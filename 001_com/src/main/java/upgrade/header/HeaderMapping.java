/*
 * A method annotation kept at runtime that pairs header keys to read with the keys that replace
 * them. Each defaults to a one-element array.
 */
package upgrade.header;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderMapping {
    String[] formHeaderKey() default {""};
    String[] toReplacedHeaderKey() default {""};
}
