package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import u3.f0_2;
import u3.h_2;
import u3.i0_2;

/**
 * Runtime-retained type-use annotation with no members, so its presence alone is what readers
 * check.
 */
@Documented
@Retention (RetentionPolicy.RUNTIME)
@Target ({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@u3.e_2 (value = {i0_2.IMPLICIT_UPPER_BOUND, i0_2.IMPLICIT_LOWER_BOUND, i0_2.EXCEPTION_PARAMETER})
@f0_2 (typeannotations.LocalClassTarget.class)
@h_2
public @interface ImplicitBounds {
}
