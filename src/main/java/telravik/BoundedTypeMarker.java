package telravik;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;
import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.DefaultFor;

/**
 * DefaultFor holds TypeUseLocation.LOWER_BOUND, SubtypeOf names LowerBoundMarker, and
 * TargetLocations lists EXPLICIT_LOWER_BOUND and EXPLICIT_UPPER_BOUND.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultFor(value=TypeUseLocation.LOWER_BOUND)
@SubtypeOf(value=LowerBoundMarker.class)
@TargetLocations(value={TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
public @interface BoundedTypeMarker {}
