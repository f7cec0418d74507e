package telravik;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import u3.f0_2;
import u3.h_2;
import u3.q_2;

/**
 * Carries an empty f0_2 list plus h_2 and q_2, the same set as ElementTypeMarker.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@f0_2({})
@h_2
@q_2
public @interface TypeParameterMarker {}
