package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import u3.f0_2;

/**
 * Kept at runtime and allowed on type uses and type parameters; f0_2 names QualifierContainer.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@f0_2(value=QualifierContainer.class)
@u3.h_2
public @interface NullableTypeMarker {}
