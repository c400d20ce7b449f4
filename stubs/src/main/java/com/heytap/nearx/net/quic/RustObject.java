// Stand-in for the native QUIC library's marker of fields holding native handles (outside code).
package com.heytap.nearx.net.quic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface RustObject {
}
