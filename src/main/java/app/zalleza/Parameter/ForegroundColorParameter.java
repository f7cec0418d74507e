/*
 * Color parameter always named Foreground, built from a packed color or from opaque red, green and
 * blue.
 */
package app.zalleza.Parameter;

public class ForegroundColorParameter extends ColorParameter {
    public ForegroundColorParameter(int color) {
        super("Foreground", color);
    }

    public ForegroundColorParameter(int red, int green, int blue) {
        super("Foreground", red, green, blue);
    }
}
