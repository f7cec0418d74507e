/*
 * Parameter holding a single on/off state in the public enabled field, which effects read and
 * write directly.
 */
package app.zalleza.Parameter;

public class BooleanParameter extends BaseParameter {
    public boolean enabled = false;

    public BooleanParameter() {
        super();
    }

    public BooleanParameter(String name) {
        super(name);
    }

    /**
     * The Boolean argument is unboxed, so passing null throws a NullPointerException.
     */
    public BooleanParameter(String name, Boolean enabled) {
        super(name);
        this.enabled = enabled;
    }

    public BooleanParameter(String name, Boolean enabled, boolean hidden) {
        super(name);
        this.enabled = enabled;
        this.hidden = hidden;
    }
}
