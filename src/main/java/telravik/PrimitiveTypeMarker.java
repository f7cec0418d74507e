/*
 * Checker Framework type qualifier that the framework applies to int, long, float, double and
 * boolean literals, and that sits directly beneath ElementTypeMarker in its qualifier hierarchy.
 */
package telravik;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.LiteralKind;

/**
 * Type-use marker whose QualifierForLiterals list holds five LiteralKind constants and whose
 * SubtypeOf names ElementTypeMarker.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierForLiterals({ 
	// Char, string and null literals are not in this list, so this annotation does not give them
	// the qualifier.
	LiteralKind.INT, LiteralKind.LONG, LiteralKind.FLOAT, LiteralKind.DOUBLE, LiteralKind.BOOLEAN 
})
@SubtypeOf(value=ElementTypeMarker.class)
public @interface PrimitiveTypeMarker {}
