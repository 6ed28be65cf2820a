/*
 * Runtime-retained annotation for types that carries one required name string, so reflection can
 * read it from a class while the app runs.
 */
package app.push;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name of an action class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActionName {

    String name();
}
