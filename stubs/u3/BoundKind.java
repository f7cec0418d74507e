// Stand-in for an outside enum that the annotation packages name; not served by any registry.
package u3;

public enum BoundKind {
    LOWER_BOUND, EXPLICIT_LOWER_BOUND, EXPLICIT_UPPER_BOUND
}
