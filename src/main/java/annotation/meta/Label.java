/*
 * Declares a type-use annotation with one optional string value, empty by default, kept in class
 * files but not at runtime.
 */
package annotation.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE_USE)
public @interface Label {
    @StringHint
    String value() default "";
}
