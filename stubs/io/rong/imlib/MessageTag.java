// Stand-in for RongCloud's SDK (IMLib 2.x): @MessageTag names a message type (its object name).
// flag: bit 1 = the message is stored, bit 2 = it counts as unread.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    int flag() default 3;
}
