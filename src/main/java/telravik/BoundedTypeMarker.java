package telravik;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import u3.f0_2;
import u3.g0_2;
import u3.i0_2;

/**
 * e_2 holds i0_2.LOWER_BOUND, f0_2 names LowerBoundMarker, and g0_2 lists EXPLICIT_LOWER_BOUND and
 * EXPLICIT_UPPER_BOUND.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@u3.e_2(value=i0_2.LOWER_BOUND)
@f0_2(value=LowerBoundMarker.class)
@g0_2(value={i0_2.EXPLICIT_LOWER_BOUND, i0_2.EXPLICIT_UPPER_BOUND})
public @interface BoundedTypeMarker {}
