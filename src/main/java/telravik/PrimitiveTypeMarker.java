package telravik;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import u3.b0_2;
import u3.f0_2;
import u3.s_2;

/**
 * Type-use marker whose b0_2 list holds five s_2 constants and whose f0_2 names ElementTypeMarker.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@b0_2({ 
	s_2.INT, s_2.LONG, s_2.FLOAT, s_2.DOUBLE, s_2.BOOLEAN 
})
@f0_2(value=ElementTypeMarker.class)
public @interface PrimitiveTypeMarker {}
