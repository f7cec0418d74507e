/*
 * Integer parameter whose value is kept between min and max by setValue. The flags for circular,
 * clipped and log-scale behaviour are only stored here for callers to read. setValueChecked can
 * lift the upper limit.
 */
package app.zalleza.Parameter;

public class IntParameter extends BaseParameter {
    private int value = 0;
    public int min = 0;
    public int max = 100;
    /**
     * Only subclasses or the logScale constructor set these flags.
     */
    protected boolean circular = false;
    protected boolean clipped = false;
    protected boolean logScale = false;

    public IntParameter() {
        super();
    }

    public IntParameter(String name) {
        super(name);
    }

    /**
     * min and max are assigned before setValue so the starting value is clamped to the new range
     * rather than the default 0 to 100.
     */
    public IntParameter(String name, int value, int min, int max) {
        super(name);
        this.min = min;
        this.max = max;
        setValue(value);
    }

    public IntParameter(String name, String unit) {
        super(name, unit);
    }

    public IntParameter(String name, String unit, int value, int min, int max) {
        super(name, unit);
        this.min = min;
        this.max = max;
        setValue(value);
    }

    public IntParameter(String name, String unit, int value, int min, int max, boolean hidden) {
        super(name, unit, hidden);
        this.min = min;
        this.max = max;
        setValue(value);
    }

    public IntParameter(String name, String unit, int value, int min, int max, boolean hidden, boolean logScale) {
        super(name, unit, hidden);
        this.min = min;
        this.max = max;
        this.logScale = logScale;
        setValue(value);
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getValue() {
        return value;
    }

    public boolean isClipped() {
        return clipped;
    }

    public boolean isCircular() {
        return circular;
    }

    public void setValue(int value) {
        // With a 0 to 360 range, 400 becomes 360 and -5 becomes 0; changing the public min or max
        // later does not re-clamp the stored value.
        this.value = (value < min ? min : (value > max ? max : value));
    }

    /**
     * With allowMax true, only the lower bound applies, so 500 stays 500 even when max is 360.
     */
    public void setValueChecked(int value, boolean allowMax) {
        if (allowMax) {
            this.value = (value < min ? min : value);
        } else {
            setValue(value);
        }
    }
}
