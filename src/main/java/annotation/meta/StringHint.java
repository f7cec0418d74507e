package annotation.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an annotation member that holds a string in a small language of its own.
 */
@Target(ElementType.METHOD)
public @interface StringHint {
}
