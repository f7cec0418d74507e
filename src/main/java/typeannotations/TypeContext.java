package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import u3.f0_2;
import u3.g0_2;
import u3.i0_2;

/**
 * Kept at runtime for reflection and allowed only on type uses and type parameters.
 */
@Documented
@Retention (RetentionPolicy.RUNTIME)
@Target ({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@f0_2 ({typeannotations.ClassTarget.class, typeannotations.ImplicitBounds.class})
@g0_2 ({i0_2.EXPLICIT_LOWER_BOUND, i0_2.EXPLICIT_UPPER_BOUND})
public @interface TypeContext {
}
