/*
 * Top qualifier of this Checker Framework hierarchy, since its SubtypeOf lists no supertypes.
 * Local and resource variables take it by default, and it carries an optional Class value
 * defaulting to Object.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.DefaultFor;

@Documented
@Retention (RetentionPolicy.RUNTIME)
@Target ({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultFor (value = {TypeUseLocation.LOCAL_VARIABLE, TypeUseLocation.RESOURCE_VARIABLE})
@SubtypeOf (value = {})
public @interface LocalClassTarget {
    Class<?> value() default Object.class;
}
