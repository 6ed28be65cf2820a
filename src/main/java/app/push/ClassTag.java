/*
 * Without a @Retention, the name stays out of run-time reflection.
 */
package app.push;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Names a class for the logs.
 */
@Target(ElementType.TYPE)
public @interface ClassTag {
    String name();
}
