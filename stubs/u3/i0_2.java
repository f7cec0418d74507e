// Stand-in for an outside enum that the annotation packages name; not served by any registry.
package u3;

public enum i0_2 {
    LOWER_BOUND, EXPLICIT_LOWER_BOUND, EXPLICIT_UPPER_BOUND, IMPLICIT_LOWER_BOUND, IMPLICIT_UPPER_BOUND, EXCEPTION_PARAMETER, LOCAL_VARIABLE, RESOURCE_VARIABLE
}
