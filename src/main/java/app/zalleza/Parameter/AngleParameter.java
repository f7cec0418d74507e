/*
 * Integer parameter named Angle with no unit. The constructors give it a 0 to 360 range,
 * defaulting to 0 and to visible, except the three-int form, which takes its own range.
 */
package app.zalleza.Parameter;

public class AngleParameter extends IntParameter {
    public AngleParameter() {
        this(0, false);
    }

    public AngleParameter(int value) {
        this(value, false);
    }

    public AngleParameter(boolean hidden) {
        this(0, hidden);
    }

    public AngleParameter(int value, int min, int max) {
        super("Angle", "", value, min, max);
    }

    public AngleParameter(int value, boolean hidden) {
        super("Angle", "", value, 0, 360, hidden);
    }
}
