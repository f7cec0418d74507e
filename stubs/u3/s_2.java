// Stand-in for an outside enum that the annotation packages name; not served by any registry.
package u3;

public enum s_2 {
    INT, LONG, FLOAT, DOUBLE, BOOLEAN
}
