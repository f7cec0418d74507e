package annotation.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import u3.BoundKind;
import u3.BoundsAnnotation;
import u3.BoundsListAnnotation;
import u3.ContainerAnnotation;

/**
 * Kept at runtime for type uses and type parameters. Carries one bound kind and a list of two
 * explicit bound kinds, and names TypeUseWrapper as its container.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@BoundsAnnotation(BoundKind.LOWER_BOUND)
@ContainerAnnotation(TypeUseWrapper.class)
@BoundsListAnnotation({BoundKind.EXPLICIT_LOWER_BOUND, BoundKind.EXPLICIT_UPPER_BOUND})
public @interface TypeUseBounds {
}
