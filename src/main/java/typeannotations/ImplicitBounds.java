/*
 * Runtime-retained Checker Framework qualifier declared a subtype of LocalClassTarget. It is the
 * hierarchy's default qualifier and is also applied by default to implicit upper and lower bounds
 * and to exception parameters.
 */
package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.DefaultFor;

@Documented
@Retention (RetentionPolicy.RUNTIME)
@Target ({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultFor (value = {TypeUseLocation.IMPLICIT_UPPER_BOUND, TypeUseLocation.IMPLICIT_LOWER_BOUND, TypeUseLocation.EXCEPTION_PARAMETER})
@SubtypeOf (typeannotations.LocalClassTarget.class)
@DefaultQualifierInHierarchy
public @interface ImplicitBounds {
}
