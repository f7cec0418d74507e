// Stand-in for a Kotlin-internal method annotation that app.exit.JvmHalter names; no library serves it.
package kotlin.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface f_2 {
}
