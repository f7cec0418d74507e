/*
 * Runtime-retained Checker Framework type qualifier, declared a subtype of LocalClassTarget, with
 * an optional Class value that defaults to Object.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention (RetentionPolicy.RUNTIME)
@Target ({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf (typeannotations.LocalClassTarget.class)
public @interface ClassTarget {
    Class<?> value() default Object.class;
}
