package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import u3.f0_2;
import u3.i0_2;

@Documented
@Retention (RetentionPolicy.RUNTIME)
@Target ({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@u3.e_2 (value = {i0_2.LOCAL_VARIABLE, i0_2.RESOURCE_VARIABLE})
@f0_2 (value = {})
public @interface LocalClassTarget {
    // Optional class argument; when omitted, reflection returns Object.class.
    Class<?> value() default Object.class;
}
