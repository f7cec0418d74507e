/*
 * Declares an annotation for methods and constructors, kept in class files, with string value and
 * mutates elements that default to empty and a pure flag that defaults to false.
 */
package annotation.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Contract {
    @StringHint
    String value() default "";

    boolean pure() default false;

    @StringHint
    String mutates() default "";
}
